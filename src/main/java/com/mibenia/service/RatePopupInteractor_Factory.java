/*
 * Creates RatePopupInteractor objects for Dagger from a single shared-preferences provider, which
 * is read only when get runs.
 */
package com.mibenia.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatePopupInteractor_Factory implements Factory<RatePopupInteractor> {
  private final Provider<AppSharedPreferences> preferencesProvider;

  public RatePopupInteractor_Factory(Provider<AppSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RatePopupInteractor get() {
    // Each get builds a separate interactor around the preferences object the provider returns at
    // that moment; this factory keeps no instance.
    return newInstance(preferencesProvider.get());
  }

  public static RatePopupInteractor_Factory create(
      Provider<AppSharedPreferences> preferencesProvider) {
    return new RatePopupInteractor_Factory(preferencesProvider);
  }

  /** Proxies {@link RatePopupInteractor#RatePopupInteractor(AppSharedPreferences)}. */
  public static RatePopupInteractor newInstance(AppSharedPreferences preferences) {
    return new RatePopupInteractor(preferences);
  }
}

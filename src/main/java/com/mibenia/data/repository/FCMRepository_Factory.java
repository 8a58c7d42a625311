/*
 * Supplies FCMRepository objects. get() reads the API provider and then the preferences provider,
 * and newInstance constructs a new FCMRepository from them on each call. Whether the two
 * dependencies are shared depends on the providers passed in.
 */
package com.mibenia.data.repository;

import com.mibenia.service.APIService;
import com.mibenia.service.AppSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMRepository_Factory implements Factory<FCMRepository> {
  private final Provider<APIService> apiProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  public FCMRepository_Factory(Provider<APIService> apiProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FCMRepository get() {
    return newInstance(apiProvider.get(), preferencesProvider.get());
  }

  public static FCMRepository_Factory create(Provider<APIService> apiProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new FCMRepository_Factory(apiProvider, preferencesProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static FCMRepository newInstance(APIService api, AppSharedPreferences preferences) {
    return new FCMRepository(api, preferences);
  }
}

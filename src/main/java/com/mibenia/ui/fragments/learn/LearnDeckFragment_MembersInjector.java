/*
 * Sets three members of a LearnDeckFragment for Dagger: its learn view-model factory, its
 * analytics interactor and its app shared preferences. Each comes from its own provider stored at
 * construction. injectMembers asks the providers in that order and writes each result through a
 * static setter.
 */
package com.mibenia.ui.fragments.learn;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.service.AppSharedPreferences;
import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LearnDeckFragment_MembersInjector implements MembersInjector<LearnDeckFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  public LearnDeckFragment_MembersInjector(
      Provider<LearnViewModelFactory> viewModelFactoryProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Takes the three providers in the same order as the constructor and passes them on unchanged.
   */
  public static MembersInjector<LearnDeckFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new LearnDeckFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(LearnDeckFragment instance) {
    // Each get() runs on every injection, so injecting the same fragment twice replaces all three
    // fields. If one provider throws, the fields after it stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectViewModelFactory(LearnDeckFragment instance,
      LearnViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(LearnDeckFragment instance, AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(LearnDeckFragment instance,
      AppSharedPreferences preferences) {
    // Plain field write, so LearnDeckFragment.preferences must be visible to this package.
    instance.preferences = preferences;
  }
}

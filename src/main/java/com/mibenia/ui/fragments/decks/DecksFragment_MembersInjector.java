/*
 * Sets the learn view-model factory and the analytics interactor on a DecksFragment under Dagger's
 * MembersInjector contract. injectMembers draws one value from each stored provider and writes it
 * through the matching static setter, the factory first and then analytics.
 */
package com.mibenia.ui.fragments.decks;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecksFragment_MembersInjector implements MembersInjector<DecksFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  public DecksFragment_MembersInjector(Provider<LearnViewModelFactory> viewModelFactoryProvider,
      Provider<AnalyticsInteractor> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DecksFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider,
      Provider<AnalyticsInteractor> analyticsProvider) {
    return new DecksFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DecksFragment instance) {
    // get() runs again on every injection, so calling injectMembers twice on the same fragment
    // overwrites both fields with whatever the providers return then.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(DecksFragment instance,
      LearnViewModelFactory viewModelFactory) {
    // Direct field write, so DecksFragment.viewModelFactory must be reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(DecksFragment instance, AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }
}

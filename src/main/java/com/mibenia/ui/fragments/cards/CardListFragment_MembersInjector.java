/*
 * Supplies a CardListFragment with an analytics interactor and a LearnViewModelFactory. Providers
 * are captured by create or the constructor. injectMembers fetches one value from each, analytics
 * first, and assigns it through the static setters, which write the fragment's fields directly.
 */
package com.mibenia.ui.fragments.cards;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardListFragment_MembersInjector implements MembersInjector<CardListFragment> {
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public CardListFragment_MembersInjector(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CardListFragment> create(
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    return new CardListFragment_MembersInjector(analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CardListFragment instance) {
    // If fetching the analytics value throws, the factory field is left unwritten.
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAnalytics(CardListFragment instance, AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }

  /**
   * Can be called alone to replace only the factory, leaving analytics untouched.
   */
  public static void injectViewModelFactory(CardListFragment instance,
      LearnViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

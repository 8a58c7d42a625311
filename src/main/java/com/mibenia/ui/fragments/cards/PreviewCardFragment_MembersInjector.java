/*
 * Supplies a PreviewCardFragment with an analytics interactor and a LearnViewModelFactory. Each
 * injectMembers call asks both stored providers for a value, in that order, and hands the values
 * to static setters that assign the fragment's fields. Nothing is fetched when the injector is
 * built.
 */
package com.mibenia.ui.fragments.cards;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewCardFragment_MembersInjector implements MembersInjector<PreviewCardFragment> {
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public PreviewCardFragment_MembersInjector(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Stores the two providers without checking them; a null one surfaces as a NullPointerException
   * on the first injectMembers call.
   */
  public static MembersInjector<PreviewCardFragment> create(
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    return new PreviewCardFragment_MembersInjector(analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PreviewCardFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Overwrites any analytics value already on the fragment.
   */
  public static void injectAnalytics(PreviewCardFragment instance,
      AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(PreviewCardFragment instance,
      LearnViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

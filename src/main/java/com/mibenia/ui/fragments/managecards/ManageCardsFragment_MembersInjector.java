/*
 * Supplies a ManageCardsFragment with its analytics interactor and view-model factory.
 * injectMembers reads both providers in turn, analytics first, and assigns each result through a
 * public static setter that can also be used alone.
 */
package com.mibenia.ui.fragments.managecards;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.ui.viewmodel.UserViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageCardsFragment_MembersInjector implements MembersInjector<ManageCardsFragment> {
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<UserViewModelFactory> viewModelFactoryProvider;

  public ManageCardsFragment_MembersInjector(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserViewModelFactory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ManageCardsFragment> create(
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserViewModelFactory> viewModelFactoryProvider) {
    return new ManageCardsFragment_MembersInjector(analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ManageCardsFragment instance) {
    // Providers are not checked for null when they are stored, so a null one only fails here with
    // a NullPointerException. If the factory provider fails, analytics has already been assigned.
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAnalytics(ManageCardsFragment instance, AnalyticsInteractor analytics) {
    // A plain field write; the argument is not checked, so null is stored as given.
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(ManageCardsFragment instance,
      UserViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

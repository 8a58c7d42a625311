/*
 * Sets the analytics interactor and the learn view-model factory on an EditLearnDeckFragment for
 * Dagger. injectMembers reads one value from each provider held since construction and stores it
 * through a static setter, analytics before the factory.
 */
package com.mibenia.ui.fragments.learn;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditLearnDeckFragment_MembersInjector implements MembersInjector<EditLearnDeckFragment> {
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public EditLearnDeckFragment_MembersInjector(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same as calling the constructor. The two parameters have different types, so the argument
   * order is checked at compile time.
   */
  public static MembersInjector<EditLearnDeckFragment> create(
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    return new EditLearnDeckFragment_MembersInjector(analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditLearnDeckFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAnalytics(EditLearnDeckFragment instance, AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(EditLearnDeckFragment instance,
      LearnViewModelFactory viewModelFactory) {
    // No null check: whatever the provider returned is stored, and the field must stay
    // non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Sets the analytics interactor and the user view-model factory on a CourseFragment, implementing
 * Dagger's MembersInjector. The providers are stored at construction. injectMembers then asks each
 * provider for a value and passes it to a static setter, analytics before the view-model factory.
 */
package com.mibenia.ui.fragments.course;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.ui.viewmodel.UserViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseFragment_MembersInjector implements MembersInjector<CourseFragment> {
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<UserViewModelFactory> viewModelFactoryProvider;

  public CourseFragment_MembersInjector(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserViewModelFactory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CourseFragment> create(
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserViewModelFactory> viewModelFactoryProvider) {
    return new CourseFragment_MembersInjector(analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CourseFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so CourseFragment.analytics must stay non-private and in this
   * package. A null instance throws NullPointerException, while a null value is simply stored.
   */
  public static void injectAnalytics(CourseFragment instance, AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(CourseFragment instance,
      UserViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

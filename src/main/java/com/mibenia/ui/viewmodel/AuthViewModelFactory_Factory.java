/*
 * Supplies AuthViewModelFactory instances to Dagger from four stored providers. create() and the
 * constructor only keep the providers; get() resolves the application, analytics, course
 * repository and user repository in that order and passes them to newInstance, which calls the
 * AuthViewModelFactory constructor.
 */
package com.mibenia.ui.viewmodel;

import com.mibenia.MMApplication;
import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CourseRepository;
import com.mibenia.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModelFactory_Factory implements Factory<AuthViewModelFactory> {
  private final Provider<MMApplication> applicationProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public AuthViewModelFactory_Factory(Provider<MMApplication> applicationProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AuthViewModelFactory get() {
    // Every call resolves all four providers again and returns a new AuthViewModelFactory, so this
    // class itself never hands out one shared instance.
    return newInstance(applicationProvider.get(), analyticsProvider.get(), courseRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static AuthViewModelFactory_Factory create(
      Provider<MMApplication> applicationProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Wraps the providers without calling them, so no dependency is created here.
    return new AuthViewModelFactory_Factory(applicationProvider, analyticsProvider, courseRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Argument order mirrors the AuthViewModelFactory constructor: application first, userRepository
   * last.
   */
  public static AuthViewModelFactory newInstance(MMApplication application,
      AnalyticsInteractor analyticsInteractor, CourseRepository courseRepository,
      UserRepository userRepository) {
    return new AuthViewModelFactory(application, analyticsInteractor, courseRepository, userRepository);
  }
}

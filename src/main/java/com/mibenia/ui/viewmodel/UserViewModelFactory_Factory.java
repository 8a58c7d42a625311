/*
 * Produces UserViewModelFactory objects for Dagger, the same type StreakFragment receives through
 * its members injector. Six providers are stored by the constructor or create(); each get()
 * resolves the analytics, user, course and learn-deck repositories, preferences and the rate-popup
 * interactor in that order and passes them to newInstance, which calls the UserViewModelFactory
 * constructor.
 */
package com.mibenia.ui.viewmodel;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CourseRepository;
import com.mibenia.data.repository.LearnDeckRepository;
import com.mibenia.data.repository.UserRepository;
import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.RatePopupInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserViewModelFactory_Factory implements Factory<UserViewModelFactory> {
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<LearnDeckRepository> learnDeckRepositoryProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  /**
   * This is the last constructor argument; adding a dependency means adding a field, a constructor
   * and create() parameter, and a matching position in get() and newInstance.
   */
  private final Provider<RatePopupInteractor> ratePopupInteractorProvider;

  public UserViewModelFactory_Factory(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<LearnDeckRepository> learnDeckRepositoryProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<RatePopupInteractor> ratePopupInteractorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.learnDeckRepositoryProvider = learnDeckRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.ratePopupInteractorProvider = ratePopupInteractorProvider;
  }

  @Override
  public UserViewModelFactory get() {
    // Left-to-right argument evaluation means an exception from an earlier provider stops the
    // later ones from being asked; on success a new UserViewModelFactory is returned each time.
    return newInstance(analyticsProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get(), learnDeckRepositoryProvider.get(), preferencesProvider.get(), ratePopupInteractorProvider.get());
  }

  public static UserViewModelFactory_Factory create(
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<LearnDeckRepository> learnDeckRepositoryProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<RatePopupInteractor> ratePopupInteractorProvider) {
    // Does not call any provider, so creating this factory resolves none of the dependencies.
    return new UserViewModelFactory_Factory(analyticsProvider, userRepositoryProvider, courseRepositoryProvider, learnDeckRepositoryProvider, preferencesProvider, ratePopupInteractorProvider);
  }

  /**
   * Can be used directly with resolved values, bypassing the providers entirely.
   */
  public static UserViewModelFactory newInstance(AnalyticsInteractor analytics,
      UserRepository userRepository, CourseRepository courseRepository,
      LearnDeckRepository learnDeckRepository, AppSharedPreferences preferences,
      RatePopupInteractor ratePopupInteractor) {
    return new UserViewModelFactory(analytics, userRepository, courseRepository, learnDeckRepository, preferences, ratePopupInteractor);
  }
}

/*
 * Assembles DeepLinkInteractor objects for Dagger from five providers: the user and course
 * repositories, the APIService, the shared preferences and analytics. The constructor stores the
 * providers without calling them, so dependencies are resolved lazily and afresh on each get.
 * create builds the factory from those providers, while newInstance skips the providers when the
 * caller already has the objects.
 */
package com.mibenia.service;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CourseRepository;
import com.mibenia.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkInteractor_Factory implements Factory<DeepLinkInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  /**
   * The APIService comes through a provider, so its lifetime is decided by the component's
   * binding, not by this factory.
   */
  private final Provider<APIService> apiProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  public DeepLinkInteractor_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<APIService> apiProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<AnalyticsInteractor> analyticsProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DeepLinkInteractor get() {
    // Providers are called in constructor order, user repository first and analytics last. A
    // provider that throws stops creation before the later ones are asked, and no interactor is
    // returned.
    return newInstance(
        userRepositoryProvider.get(),
        courseRepositoryProvider.get(),
        apiProvider.get(),
        preferencesProvider.get(),
        analyticsProvider.get());
  }

  public static DeepLinkInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<APIService> apiProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<AnalyticsInteractor> analyticsProvider) {
    return new DeepLinkInteractor_Factory(
        userRepositoryProvider,
        courseRepositoryProvider,
        apiProvider,
        preferencesProvider,
        analyticsProvider);
  }

  /** Proxies {@link DeepLinkInteractor#DeepLinkInteractor(UserRepository, CourseRepository, APIService, AppSharedPreferences, AnalyticsInteractor)}. */
  public static DeepLinkInteractor newInstance(UserRepository userRepository,
      CourseRepository courseRepository, APIService api, AppSharedPreferences preferences,
      AnalyticsInteractor analyticsInteractor) {
    return new DeepLinkInteractor(userRepository, courseRepository, api, preferences, analyticsInteractor);
  }
}

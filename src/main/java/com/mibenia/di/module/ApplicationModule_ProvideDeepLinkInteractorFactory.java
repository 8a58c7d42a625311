/*
 * Supplies DeepLinkInteractor, the widest binding in this package, with five dependencies:
 * APIService, UserRepository, CourseRepository, AppSharedPreferences and AnalyticsInteractor. Each
 * is held as a provider and resolved only when get() runs, and all five go to
 * ApplicationModule.provideDeepLinkInteractor in that fixed order. A null result is rejected with
 * NullPointerException.
 */
package com.mibenia.di.module;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CourseRepository;
import com.mibenia.data.repository.UserRepository;
import com.mibenia.service.APIService;
import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.DeepLinkInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideDeepLinkInteractorFactory implements Factory<DeepLinkInteractor> {
  private final ApplicationModule module;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Resolving this provider in turn builds whatever CourseRepository needs, for example an API
  // service and a course DAO, at each get().
  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  public ApplicationModule_ProvideDeepLinkInteractorFactory(ApplicationModule module,
      Provider<APIService> apiServiceProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<AppSharedPreferences> preferencesProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  @Override
  public DeepLinkInteractor get() {
    // The arguments are resolved strictly left to right: API service, user repository, course
    // repository, preferences, analytics. If a dependency's provider throws, the providers after
    // it are never called and the module method does not run. Without caching in between, the API
    // service can be requested more than once per call, once here and again inside the repository
    // providers.
    return provideDeepLinkInteractor(module, apiServiceProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get(), preferencesProvider.get(), analyticsInteractorProvider.get());
  }

  // Same five providers in the same order as the constructor. All five types are distinct, so a
  // reordering mistake fails to compile rather than passing the wrong object.
  public static ApplicationModule_ProvideDeepLinkInteractorFactory create(
      ApplicationModule module, Provider<APIService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<AppSharedPreferences> preferencesProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    return new ApplicationModule_ProvideDeepLinkInteractorFactory(module, apiServiceProvider, userRepositoryProvider, courseRepositoryProvider, preferencesProvider, analyticsInteractorProvider);
  }

  // Static entry that takes the already-resolved dependencies. A null from the module throws
  // NullPointerException.
  public static DeepLinkInteractor provideDeepLinkInteractor(ApplicationModule instance,
      APIService apiService, UserRepository userRepository,
      CourseRepository courseRepository, AppSharedPreferences preferences, AnalyticsInteractor analyticsInteractor) {
    return Preconditions.checkNotNull(instance.provideDeepLinkInteractor(apiService, userRepository, courseRepository, preferences, analyticsInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds SettingsViewModelFactory objects for Dagger from five providers: the constructor and
 * create() only store the providers, and each get() call resolves all five and passes them to
 * newInstance, which runs the SettingsViewModelFactory constructor. Nothing is resolved until
 * get() runs, so a missing or failing binding shows up there rather than at create().
 */
package com.mibenia.ui.fragments.settings.viewmodel;

import com.mibenia.MMApplication;
import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CourseRepository;
import com.mibenia.data.repository.UserRepository;
import com.mibenia.service.LoadFileService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModelFactory_Factory implements Factory<SettingsViewModelFactory> {
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<MMApplication> contextProvider;

  private final Provider<LoadFileService> loadFileServiceProvider;

  public SettingsViewModelFactory_Factory(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider, Provider<MMApplication> contextProvider,
      Provider<LoadFileService> loadFileServiceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.contextProvider = contextProvider;
    this.loadFileServiceProvider = loadFileServiceProvider;
  }

  @Override
  public SettingsViewModelFactory get() {
    // Providers are asked in constructor-parameter order, analytics first and loadFileService
    // last, and every call makes a new SettingsViewModelFactory; whether the dependencies inside
    // it are shared depends on what each provider returns.
    return newInstance(analyticsProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get(), contextProvider.get(), loadFileServiceProvider.get());
  }

  public static SettingsViewModelFactory_Factory create(
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<MMApplication> contextProvider,
      Provider<LoadFileService> loadFileServiceProvider) {
    return new SettingsViewModelFactory_Factory(analyticsProvider, userRepositoryProvider, courseRepositoryProvider, contextProvider, loadFileServiceProvider);
  }

  /**
   * Takes already-resolved dependencies, so callers that hold instances rather than providers can
   * build the factory without going through get().
   */
  public static SettingsViewModelFactory newInstance(AnalyticsInteractor analytics,
      UserRepository userRepository, CourseRepository courseRepository, MMApplication context,
      LoadFileService loadFileService) {
    return new SettingsViewModelFactory(analytics, userRepository, courseRepository, context, loadFileService);
  }
}

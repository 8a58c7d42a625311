/*
 * Fills four dependency fields of a MainActivity from providers. The constructor or create
 * captures one provider per dependency. injectMembers calls each provider's get once and passes
 * the result to a static setter that writes the field directly, so those fields cannot be private.
 * The static setters also let a caller set one field from a ready value without any provider.
 */
package com.mibenia.ui;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.FCMRepository;
import com.mibenia.data.repository.LearnDeckRepository;
import com.mibenia.data.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks them again; whether the
   * same object comes back depends on the provider.
   */
  private final Provider<LearnDeckRepository> learnRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<FCMRepository> fcmRepositoryProvider;

  public MainActivity_MembersInjector(Provider<LearnDeckRepository> learnRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<FCMRepository> fcmRepositoryProvider) {
    this.learnRepositoryProvider = learnRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.fcmRepositoryProvider = fcmRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LearnDeckRepository> learnRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<FCMRepository> fcmRepositoryProvider) {
    // Same as the constructor; no argument is checked, so a null provider only fails when
    // injectMembers calls get on it.
    return new MainActivity_MembersInjector(learnRepositoryProvider, userRepositoryProvider, analyticsProvider, fcmRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in this order; if one get throws, the fields before it are already written
    // and the rest are not.
    injectLearnRepository(instance, learnRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectFcmRepository(instance, fcmRepositoryProvider.get());
  }

  public static void injectLearnRepository(MainActivity instance,
      LearnDeckRepository learnRepository) {
    instance.learnRepository = learnRepository;
  }

  public static void injectUserRepository(MainActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAnalytics(MainActivity instance, AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }

  public static void injectFcmRepository(MainActivity instance, FCMRepository fcmRepository) {
    instance.fcmRepository = fcmRepository;
  }
}

/*
 * Creates UserRepository objects from five providers. get() reads analytics, API, user DAO,
 * billing client and preferences in that order and hands them to newInstance, which passes them to
 * the UserRepository constructor in the same order. A new repository is built on each get().
 * Whether the five dependencies are shared instances depends entirely on the providers supplied to
 * the constructor or create().
 */
package com.mibenia.data.repository;

import com.gen.rxbilling.client.RxBillingImpl;
import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.db.UserDAO;
import com.mibenia.service.APIService;
import com.mibenia.service.AppSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<APIService> apiProvider;

  private final Provider<UserDAO> userDAOProvider;

  private final Provider<RxBillingImpl> rxBillingProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  /**
   * Only stores the providers and checks none for null. A null provider surfaces as a
   * NullPointerException on the first get().
   */
  public UserRepository_Factory(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<APIService> apiProvider, Provider<UserDAO> userDAOProvider,
      Provider<RxBillingImpl> rxBillingProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.analyticsProvider = analyticsProvider;
    this.apiProvider = apiProvider;
    this.userDAOProvider = userDAOProvider;
    this.rxBillingProvider = rxBillingProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * If any provider throws, the providers after it are not read and no repository is built. For
   * example, a failure in rxBillingProvider leaves preferencesProvider untouched.
   */
  @Override
  public UserRepository get() {
    return newInstance(analyticsProvider.get(), apiProvider.get(), userDAOProvider.get(), rxBillingProvider.get(), preferencesProvider.get());
  }

  /**
   * Same parameters and order as the constructor, passed straight through.
   */
  public static UserRepository_Factory create(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<APIService> apiProvider, Provider<UserDAO> userDAOProvider,
      Provider<RxBillingImpl> rxBillingProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new UserRepository_Factory(analyticsProvider, apiProvider, userDAOProvider, rxBillingProvider, preferencesProvider);
  }

  /**
   * Static path that needs no providers, for callers that already have all five objects.
   */
  public static UserRepository newInstance(AnalyticsInteractor analytics, APIService api,
      UserDAO userDao, RxBillingImpl rxBilling, AppSharedPreferences preferences) {
    return new UserRepository(analytics, api, userDao, rxBilling, preferences);
  }
}

/*
 * Supplies a UserRepository that ApplicationModule.providePaymentRepository builds from analytics,
 * the API service, the RxBillingImpl client, a UserDAO and the app preferences. The five providers
 * are stored at construction and resolved only inside get(), with a fresh round on each call. The
 * static helper then hands the values to the module and refuses a null result.
 */
package com.mibenia.di.module;

import com.gen.rxbilling.client.RxBillingImpl;
import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.UserRepository;
import com.mibenia.db.UserDAO;
import com.mibenia.service.APIService;
import com.mibenia.service.AppSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePaymentRepositoryFactory implements Factory<UserRepository> {
  private final ApplicationModule module;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<RxBillingImpl> rxBillingProvider;

  /**
   * In Dagger a Factory is also a Provider, so a Factory<UserDAO> such as
   * ApplicationModule_ProvidePaymentDAOFactory fits here; in that case resolving it also runs that
   * factory's database lookup during this get().
   */
  private final Provider<UserDAO> userDAOProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  public ApplicationModule_ProvidePaymentRepositoryFactory(ApplicationModule module,
      Provider<AnalyticsInteractor> analyticsProvider, Provider<APIService> apiServiceProvider,
      Provider<RxBillingImpl> rxBillingProvider, Provider<UserDAO> userDAOProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.rxBillingProvider = rxBillingProvider;
    this.userDAOProvider = userDAOProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserRepository get() {
    // Arguments resolve left to right: analytics, API service, billing, UserDAO, then preferences;
    // an exception from any provider stops the rest, and the module method never runs.
    return providePaymentRepository(module, analyticsProvider.get(), apiServiceProvider.get(), rxBillingProvider.get(), userDAOProvider.get(), preferencesProvider.get());
  }

  public static ApplicationModule_ProvidePaymentRepositoryFactory create(ApplicationModule module,
      Provider<AnalyticsInteractor> analyticsProvider, Provider<APIService> apiServiceProvider,
      Provider<RxBillingImpl> rxBillingProvider, Provider<UserDAO> userDAOProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new ApplicationModule_ProvidePaymentRepositoryFactory(module, analyticsProvider, apiServiceProvider, rxBillingProvider, userDAOProvider, preferencesProvider);
  }

  public static UserRepository providePaymentRepository(ApplicationModule instance,
      AnalyticsInteractor analyticsInteractor, APIService apiService, RxBillingImpl rxBilling,
      UserDAO userDAO, AppSharedPreferences preferences) {
    // A null return from the module becomes a NullPointerException with this message, which keeps
    // get() non-null.
    return Preconditions.checkNotNull(instance.providePaymentRepository(analyticsInteractor, apiService, rxBilling, userDAO, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a UserDAO by asking ApplicationModule.providePaymentDAO to derive it from the
 * AppDatabase that databaseProvider yields. The database is resolved only when get() runs, and a
 * null result from the module fails at once with a NullPointerException.
 */
package com.mibenia.di.module;

import com.mibenia.db.AppDatabase;
import com.mibenia.db.UserDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePaymentDAOFactory implements Factory<UserDAO> {
  private final ApplicationModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ApplicationModule_ProvidePaymentDAOFactory(ApplicationModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDAO get() {
    return providePaymentDAO(module, databaseProvider.get());
  }

  public static ApplicationModule_ProvidePaymentDAOFactory create(ApplicationModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ApplicationModule_ProvidePaymentDAOFactory(module, databaseProvider);
  }

  /**
   * Usable without a factory when an AppDatabase is already at hand; the module is passed in
   * because providePaymentDAO is an instance method.
   */
  public static UserDAO providePaymentDAO(ApplicationModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.providePaymentDAO(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}

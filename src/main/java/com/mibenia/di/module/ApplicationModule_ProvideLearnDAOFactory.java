/*
 * Supplies LearnDAO by giving the AppDatabase from its provider to
 * ApplicationModule.provideLearnDAO. It follows the same pattern as the other DAO factories here:
 * the database is resolved at each get() and the result must not be null.
 */
package com.mibenia.di.module;

import com.mibenia.db.AppDatabase;
import com.mibenia.db.LearnDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideLearnDAOFactory implements Factory<LearnDAO> {
  private final ApplicationModule module;

  // Held as a Provider so that constructing this factory never opens or builds the database.
  private final Provider<AppDatabase> databaseProvider;

  public ApplicationModule_ProvideLearnDAOFactory(ApplicationModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LearnDAO get() {
    // The database is fetched first and the module method then runs; neither result is kept
    // between calls.
    return provideLearnDAO(module, databaseProvider.get());
  }

  public static ApplicationModule_ProvideLearnDAOFactory create(ApplicationModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ApplicationModule_ProvideLearnDAOFactory(module, databaseProvider);
  }

  // A null DAO from the module throws NullPointerException here instead of reaching the code that
  // injects it.
  public static LearnDAO provideLearnDAO(ApplicationModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideLearnDAO(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}

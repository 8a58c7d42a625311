/*
 * Supplies ContentDAO by giving the AppDatabase from its provider to
 * ApplicationModule.provideCardDAO. The method name says card while the type returned is
 * ContentDAO, so look it up by type when tracing the binding.
 */
package com.mibenia.di.module;

import com.mibenia.db.AppDatabase;
import com.mibenia.db.ContentDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideCardDAOFactory implements Factory<ContentDAO> {
  private final ApplicationModule module;

  // A Provider, so the database is not obtained until get() is first called on this factory.
  private final Provider<AppDatabase> databaseProvider;

  public ApplicationModule_ProvideCardDAOFactory(ApplicationModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ContentDAO get() {
    return provideCardDAO(module, databaseProvider.get());
  }

  public static ApplicationModule_ProvideCardDAOFactory create(ApplicationModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ApplicationModule_ProvideCardDAOFactory(module, databaseProvider);
  }

  // Rejects a null DAO with NullPointerException; every call asks the module for a DAO again.
  public static ContentDAO provideCardDAO(ApplicationModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideCardDAO(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}

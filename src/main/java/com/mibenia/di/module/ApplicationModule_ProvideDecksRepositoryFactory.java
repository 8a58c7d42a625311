/*
 * Supplies DecksRepository by combining an APIService and a UserDAO, both from providers, through
 * ApplicationModule.provideDecksRepository. The dependencies are resolved at each get() and not at
 * construction.
 */
package com.mibenia.di.module;

import com.mibenia.data.repository.DecksRepository;
import com.mibenia.db.UserDAO;
import com.mibenia.service.APIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideDecksRepositoryFactory implements Factory<DecksRepository> {
  private final ApplicationModule module;

  private final Provider<APIService> apiServiceProvider;

  // The repository receives a user DAO, not a deck-specific one. Both providers are resolved only
  // inside get().
  private final Provider<UserDAO> userDAOProvider;

  public ApplicationModule_ProvideDecksRepositoryFactory(ApplicationModule module,
      Provider<APIService> apiServiceProvider, Provider<UserDAO> userDAOProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.userDAOProvider = userDAOProvider;
  }

  @Override
  public DecksRepository get() {
    // The API service is fetched before the DAO because arguments are evaluated left to right. The
    // module method runs again on every call.
    return provideDecksRepository(module, apiServiceProvider.get(), userDAOProvider.get());
  }

  public static ApplicationModule_ProvideDecksRepositoryFactory create(ApplicationModule module,
      Provider<APIService> apiServiceProvider, Provider<UserDAO> userDAOProvider) {
    return new ApplicationModule_ProvideDecksRepositoryFactory(module, apiServiceProvider, userDAOProvider);
  }

  // Static path for callers that already hold both dependencies. A null repository throws
  // NullPointerException.
  public static DecksRepository provideDecksRepository(ApplicationModule instance,
      APIService apiService, UserDAO userDao) {
    return Preconditions.checkNotNull(instance.provideDecksRepository(apiService, userDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}

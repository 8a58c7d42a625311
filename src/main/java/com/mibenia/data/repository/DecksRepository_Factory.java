/*
 * Supplies DecksRepository objects. get() reads the API provider and then the user DAO provider,
 * and newInstance passes both to the DecksRepository constructor. A new repository is made on each
 * get().
 */
package com.mibenia.data.repository;

import com.mibenia.db.UserDAO;
import com.mibenia.service.APIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecksRepository_Factory implements Factory<DecksRepository> {
  private final Provider<APIService> apiProvider;

  private final Provider<UserDAO> userDAOProvider;

  public DecksRepository_Factory(Provider<APIService> apiProvider,
      Provider<UserDAO> userDAOProvider) {
    this.apiProvider = apiProvider;
    this.userDAOProvider = userDAOProvider;
  }

  @Override
  public DecksRepository get() {
    return newInstance(apiProvider.get(), userDAOProvider.get());
  }

  public static DecksRepository_Factory create(Provider<APIService> apiProvider,
      Provider<UserDAO> userDAOProvider) {
    return new DecksRepository_Factory(apiProvider, userDAOProvider);
  }

  /**
   * Builds a repository directly from objects the caller already holds, bypassing the providers.
   */
  public static DecksRepository newInstance(APIService api, UserDAO userDAO) {
    return new DecksRepository(api, userDAO);
  }
}

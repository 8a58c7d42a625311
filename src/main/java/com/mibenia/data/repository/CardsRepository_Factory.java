/*
 * Builds CardsRepository objects from three providers. get() asks the API, content DAO and user
 * DAO providers for one value each, in that order, and passes them to newInstance, which calls the
 * CardsRepository constructor. Nothing is cached here, so each get() yields a new repository.
 */
package com.mibenia.data.repository;

import com.mibenia.db.ContentDAO;
import com.mibenia.db.UserDAO;
import com.mibenia.service.APIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardsRepository_Factory implements Factory<CardsRepository> {
  private final Provider<APIService> apiProvider;

  private final Provider<ContentDAO> contentDAOProvider;

  private final Provider<UserDAO> userDAOProvider;

  public CardsRepository_Factory(Provider<APIService> apiProvider,
      Provider<ContentDAO> contentDAOProvider, Provider<UserDAO> userDAOProvider) {
    this.apiProvider = apiProvider;
    this.contentDAOProvider = contentDAOProvider;
    this.userDAOProvider = userDAOProvider;
  }

  /**
   * If any provider throws, the later providers are not read and no repository is returned.
   */
  @Override
  public CardsRepository get() {
    return newInstance(apiProvider.get(), contentDAOProvider.get(), userDAOProvider.get());
  }

  public static CardsRepository_Factory create(Provider<APIService> apiProvider,
      Provider<ContentDAO> contentDAOProvider, Provider<UserDAO> userDAOProvider) {
    return new CardsRepository_Factory(apiProvider, contentDAOProvider, userDAOProvider);
  }

  /**
   * Builds a repository directly when all three dependencies are already at hand, with no
   * providers involved.
   */
  public static CardsRepository newInstance(APIService api, ContentDAO contentDAO,
      UserDAO userDAO) {
    return new CardsRepository(api, contentDAO, userDAO);
  }
}

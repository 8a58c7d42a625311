/*
 * Builds SuggestionCardsInteractor objects for Dagger from six providers: the APIService,
 * analytics, the user, learn-deck and cards repositories, and the file loading service. Providers
 * are stored at construction and only queried inside get, which makes a new interactor on every
 * call. create wraps the providers in a factory, and newInstance is the direct constructor path.
 * DebugDialogInteractor_Factory can take this factory as its suggestion provider, so building a
 * debug dialog interactor can trigger this construction too.
 */
package com.mibenia.service;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CardsRepository;
import com.mibenia.data.repository.LearnDeckRepository;
import com.mibenia.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionCardsInteractor_Factory implements Factory<SuggestionCardsInteractor> {
  private final Provider<APIService> apiProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LearnDeckRepository> learnDeckRepositoryProvider;

  private final Provider<CardsRepository> cardsRepositoryProvider;

  /**
   * The file loading service is the last dependency in get and newInstance. A new constructor
   * parameter needs a field, a matching argument in the constructor and in create, and a position
   * here that matches the interactor's constructor.
   */
  private final Provider<LoadFileService> loadFileServiceProvider;

  public SuggestionCardsInteractor_Factory(Provider<APIService> apiProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LearnDeckRepository> learnDeckRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<LoadFileService> loadFileServiceProvider) {
    this.apiProvider = apiProvider;
    this.analyticsProvider = analyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.learnDeckRepositoryProvider = learnDeckRepositoryProvider;
    this.cardsRepositoryProvider = cardsRepositoryProvider;
    this.loadFileServiceProvider = loadFileServiceProvider;
  }

  @Override
  public SuggestionCardsInteractor get() {
    // All six providers are invoked each time, in the constructor's parameter order, before the
    // interactor exists. An exception from any of them means no interactor is made.
    return newInstance(
        apiProvider.get(),
        analyticsProvider.get(),
        userRepositoryProvider.get(),
        learnDeckRepositoryProvider.get(),
        cardsRepositoryProvider.get(),
        loadFileServiceProvider.get());
  }

  public static SuggestionCardsInteractor_Factory create(
      Provider<APIService> apiProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LearnDeckRepository> learnDeckRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<LoadFileService> loadFileServiceProvider) {
    return new SuggestionCardsInteractor_Factory(
        apiProvider,
        analyticsProvider,
        userRepositoryProvider,
        learnDeckRepositoryProvider,
        cardsRepositoryProvider,
        loadFileServiceProvider);
  }

  /** Proxies {@link SuggestionCardsInteractor#SuggestionCardsInteractor(APIService, AnalyticsInteractor, UserRepository, LearnDeckRepository, CardsRepository, LoadFileService)}. */
  public static SuggestionCardsInteractor newInstance(APIService api,
      AnalyticsInteractor analyticsInteractor, UserRepository userRepository,
      LearnDeckRepository learnDeckRepository, CardsRepository cardsRepository,
      LoadFileService loadFileService) {
    return new SuggestionCardsInteractor(api, analyticsInteractor, userRepository, learnDeckRepository, cardsRepository, loadFileService);
  }
}

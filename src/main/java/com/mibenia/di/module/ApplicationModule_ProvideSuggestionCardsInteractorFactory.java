/*
 * Supplies a SuggestionCardsInteractor that ApplicationModule.provideSuggestionCardsInteractor
 * assembles from the API service, analytics, the learn deck and user repositories, the cards
 * repository and the file loading service. The six providers are kept unresolved at construction.
 * Every get() resolves each of them once, in declaration order, and the static helper passes the
 * values with the module and rejects a null result. Two of these inputs are the types built by the
 * learning and payment repository factories, so resolving them can set off a chain of further
 * lookups.
 */
package com.mibenia.di.module;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CardsRepository;
import com.mibenia.data.repository.LearnDeckRepository;
import com.mibenia.data.repository.UserRepository;
import com.mibenia.service.APIService;
import com.mibenia.service.LoadFileService;
import com.mibenia.service.SuggestionCardsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSuggestionCardsInteractorFactory implements Factory<SuggestionCardsInteractor> {
  private final ApplicationModule module;

  /**
   * Unlike the learning repository factory, the API service comes before analytics here, and the
   * constructor, create and the helper all keep that same order.
   */
  private final Provider<APIService> apiServiceProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  /**
   * If this provider is an ApplicationModule_ProvideLearningRepositoryFactory, each get() here
   * triggers its eight lookups and a new call to provideLearningRepository.
   */
  private final Provider<LearnDeckRepository> learnDeckRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CardsRepository> cardsRepositoryProvider;

  private final Provider<LoadFileService> loadFileServiceProvider;

  public ApplicationModule_ProvideSuggestionCardsInteractorFactory(ApplicationModule module,
      Provider<APIService> apiServiceProvider, Provider<AnalyticsInteractor> analyticsProvider,
      Provider<LearnDeckRepository> learnDeckRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<LoadFileService> loadFileServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.learnDeckRepositoryProvider = learnDeckRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.cardsRepositoryProvider = cardsRepositoryProvider;
    this.loadFileServiceProvider = loadFileServiceProvider;
  }

  @Override
  public SuggestionCardsInteractor get() {
    // Arguments are evaluated left to right, so a failure in, for example, userRepositoryProvider
    // leaves cardsRepositoryProvider and loadFileServiceProvider unasked.
    return provideSuggestionCardsInteractor(module, apiServiceProvider.get(), analyticsProvider.get(), learnDeckRepositoryProvider.get(), userRepositoryProvider.get(), cardsRepositoryProvider.get(), loadFileServiceProvider.get());
  }

  public static ApplicationModule_ProvideSuggestionCardsInteractorFactory create(
      ApplicationModule module, Provider<APIService> apiServiceProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<LearnDeckRepository> learnDeckRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<LoadFileService> loadFileServiceProvider) {
    return new ApplicationModule_ProvideSuggestionCardsInteractorFactory(module, apiServiceProvider, analyticsProvider, learnDeckRepositoryProvider, userRepositoryProvider, cardsRepositoryProvider, loadFileServiceProvider);
  }

  public static SuggestionCardsInteractor provideSuggestionCardsInteractor(
      ApplicationModule instance, APIService apiService, AnalyticsInteractor analyticsInteractor,
      LearnDeckRepository learnDeckRepository, UserRepository userRepository,
      CardsRepository cardsRepository, LoadFileService loadFileService) {
    // A null from the module surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSuggestionCardsInteractor(apiService, analyticsInteractor, learnDeckRepository, userRepository, cardsRepository, loadFileService), "Cannot return null from a non-@Nullable @Provides method");
  }
}

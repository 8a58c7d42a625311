/*
 * Creates LearnViewModelFactory objects for Dagger from seven providers covering analytics, the
 * deck, card, learn-deck and user repositories, shared preferences and the suggestion interactor.
 * The providers are kept as given by the constructor or create(); within this class get() is the
 * only place they are resolved, and it forwards the seven results to newInstance, which invokes
 * the LearnViewModelFactory constructor. Several parameters are repositories of different types,
 * so the positions in get(), newInstance and the constructor must stay aligned when a dependency
 * is added or removed.
 */
package com.mibenia.ui.viewmodel;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CardsRepository;
import com.mibenia.data.repository.DecksRepository;
import com.mibenia.data.repository.LearnDeckRepository;
import com.mibenia.data.repository.UserRepository;
import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.SuggestionCardsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LearnViewModelFactory_Factory implements Factory<LearnViewModelFactory> {
  /**
   * There is one provider per constructor parameter, in the same order as that constructor.
   */
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<DecksRepository> decksRepositoryProvider;

  private final Provider<CardsRepository> cardsRepositoryProvider;

  private final Provider<LearnDeckRepository> learnDeckRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  private final Provider<SuggestionCardsInteractor> suggestionInteractorProvider;

  public LearnViewModelFactory_Factory(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<DecksRepository> decksRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<LearnDeckRepository> learnDeckRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<SuggestionCardsInteractor> suggestionInteractorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.decksRepositoryProvider = decksRepositoryProvider;
    this.cardsRepositoryProvider = cardsRepositoryProvider;
    this.learnDeckRepositoryProvider = learnDeckRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.suggestionInteractorProvider = suggestionInteractorProvider;
  }

  @Override
  public LearnViewModelFactory get() {
    // Resolves each provider once per call in declaration order, analytics through
    // suggestionInteractor; if any provider throws, no factory is built and the later providers
    // are not asked.
    return newInstance(analyticsProvider.get(), decksRepositoryProvider.get(), cardsRepositoryProvider.get(), learnDeckRepositoryProvider.get(), userRepositoryProvider.get(), preferencesProvider.get(), suggestionInteractorProvider.get());
  }

  public static LearnViewModelFactory_Factory create(
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<DecksRepository> decksRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<LearnDeckRepository> learnDeckRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<SuggestionCardsInteractor> suggestionInteractorProvider) {
    // Only stores the providers; nothing is resolved until get().
    return new LearnViewModelFactory_Factory(analyticsProvider, decksRepositoryProvider, cardsRepositoryProvider, learnDeckRepositoryProvider, userRepositoryProvider, preferencesProvider, suggestionInteractorProvider);
  }

  /**
   * Static path for callers that already hold the seven dependencies; it returns a new
   * LearnViewModelFactory on every call.
   */
  public static LearnViewModelFactory newInstance(AnalyticsInteractor analytics,
      DecksRepository decksRepository, CardsRepository cardsRepository,
      LearnDeckRepository learnDeckRepository, UserRepository userRepository,
      AppSharedPreferences preferences, SuggestionCardsInteractor suggestionInteractor) {
    return new LearnViewModelFactory(analytics, decksRepository, cardsRepository, learnDeckRepository, userRepository, preferences, suggestionInteractor);
  }
}

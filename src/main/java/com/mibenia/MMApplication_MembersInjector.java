/*
 * Fills the injectable fields of an MMApplication from ten providers. The constructor or create()
 * only stores the providers, and injectMembers later asks each one for a value and hands it to a
 * matching static setter that assigns the field directly. Values are therefore resolved when
 * injection runs, not when this object is built. Each static setter also works on its own to set
 * one field without any provider.
 */
package com.mibenia;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CardsRepository;
import com.mibenia.data.repository.CourseRepository;
import com.mibenia.data.repository.DecksRepository;
import com.mibenia.data.repository.FCMRepository;
import com.mibenia.data.repository.LearnDeckRepository;
import com.mibenia.data.repository.UserRepository;
import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.SuggestionCardsInteractor;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Writes into an existing MMApplication rather than creating one, so the application object must
 * already exist when injectMembers is called.
 */
public final class MMApplication_MembersInjector implements MembersInjector<MMApplication> {
  /**
   * Each provider field keeps exactly what was passed in. None of them is called until
   * injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FCMRepository> fcmRepositoryProvider;

  private final Provider<DecksRepository> deckRepositoryProvider;

  private final Provider<CardsRepository> cardsRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<LearnDeckRepository> learnRepositoryProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  private final Provider<SuggestionCardsInteractor> suggestionCardsInteractorProvider;

  /**
   * Stores the providers without calling them or checking them for null. A null provider only
   * fails later, with a NullPointerException inside injectMembers, after the fields before it have
   * already been set.
   */
  public MMApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FCMRepository> fcmRepositoryProvider,
      Provider<DecksRepository> deckRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<LearnDeckRepository> learnRepositoryProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<SuggestionCardsInteractor> suggestionCardsInteractorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.analyticsProvider = analyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.fcmRepositoryProvider = fcmRepositoryProvider;
    this.deckRepositoryProvider = deckRepositoryProvider;
    this.cardsRepositoryProvider = cardsRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.learnRepositoryProvider = learnRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.suggestionCardsInteractorProvider = suggestionCardsInteractorProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and passes them straight
   * through, returning the result typed as the MembersInjector interface.
   */
  public static MembersInjector<MMApplication> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FCMRepository> fcmRepositoryProvider,
      Provider<DecksRepository> deckRepositoryProvider,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<LearnDeckRepository> learnRepositoryProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<SuggestionCardsInteractor> suggestionCardsInteractorProvider) {
    return new MMApplication_MembersInjector(dispatchingAndroidInjectorProvider, analyticsProvider, userRepositoryProvider, fcmRepositoryProvider, deckRepositoryProvider, cardsRepositoryProvider, courseRepositoryProvider, learnRepositoryProvider, preferencesProvider, suggestionCardsInteractorProvider);
  }

  /**
   * Calls every provider once per call, in the fixed order below, and assigns each result.
   * Injecting the same instance twice fetches every value again and overwrites all ten fields. If
   * a provider throws, the fields set before it keep their new values and the later fields are
   * left as they were.
   */
  @Override
  public void injectMembers(MMApplication instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectFcmRepository(instance, fcmRepositoryProvider.get());
    injectDeckRepository(instance, deckRepositoryProvider.get());
    injectCardsRepository(instance, cardsRepositoryProvider.get());
    injectCourseRepository(instance, courseRepositoryProvider.get());
    injectLearnRepository(instance, learnRepositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectSuggestionCardsInteractor(instance, suggestionCardsInteractorProvider.get());
  }

  /**
   * Assigns the field directly, so dispatchingAndroidInjector in MMApplication must be visible to
   * this package and not private. The same holds for each setter below.
   */
  public static void injectDispatchingAndroidInjector(MMApplication instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  /**
   * There is no null check here or in the other setters, so passing null simply stores null in the
   * field.
   */
  public static void injectAnalytics(MMApplication instance, AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserRepository(MMApplication instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectFcmRepository(MMApplication instance, FCMRepository fcmRepository) {
    instance.fcmRepository = fcmRepository;
  }

  public static void injectDeckRepository(MMApplication instance, DecksRepository deckRepository) {
    instance.deckRepository = deckRepository;
  }

  public static void injectCardsRepository(MMApplication instance,
      CardsRepository cardsRepository) {
    instance.cardsRepository = cardsRepository;
  }

  public static void injectCourseRepository(MMApplication instance,
      CourseRepository courseRepository) {
    instance.courseRepository = courseRepository;
  }

  public static void injectLearnRepository(MMApplication instance,
      LearnDeckRepository learnRepository) {
    instance.learnRepository = learnRepository;
  }

  public static void injectPreferences(MMApplication instance, AppSharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Last setter in the order injectMembers uses. Any new field added to MMApplication needs its
   * own provider, a constructor and create() parameter, a line in injectMembers and a setter like
   * this one.
   */
  public static void injectSuggestionCardsInteractor(MMApplication instance,
      SuggestionCardsInteractor suggestionCardsInteractor) {
    instance.suggestionCardsInteractor = suggestionCardsInteractor;
  }
}

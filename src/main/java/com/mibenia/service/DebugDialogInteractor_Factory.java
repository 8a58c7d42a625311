/*
 * Constructs DebugDialogInteractor objects for Dagger, taking the shared preferences and the
 * SuggestionCardsInteractor from their providers only when get is called. The static create method
 * builds the factory from the two providers. newInstance calls the constructor directly for
 * callers that already hold both dependencies.
 */
package com.mibenia.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugDialogInteractor_Factory implements Factory<DebugDialogInteractor> {
  private final Provider<AppSharedPreferences> preferencesProvider;

  private final Provider<SuggestionCardsInteractor> suggestInteractorProvider;

  public DebugDialogInteractor_Factory(Provider<AppSharedPreferences> preferencesProvider,
      Provider<SuggestionCardsInteractor> suggestInteractorProvider) {
    this.preferencesProvider = preferencesProvider;
    this.suggestInteractorProvider = suggestInteractorProvider;
  }

  @Override
  public DebugDialogInteractor get() {
    // Every get constructs a new interactor and caches nothing. If the suggestion provider is
    // SuggestionCardsInteractor_Factory, each call also builds a new suggestion interactor with
    // its six dependencies.
    return newInstance(preferencesProvider.get(), suggestInteractorProvider.get());
  }

  public static DebugDialogInteractor_Factory create(
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<SuggestionCardsInteractor> suggestInteractorProvider) {
    return new DebugDialogInteractor_Factory(preferencesProvider, suggestInteractorProvider);
  }

  /** Proxies {@link DebugDialogInteractor#DebugDialogInteractor(AppSharedPreferences, SuggestionCardsInteractor)}. */
  public static DebugDialogInteractor newInstance(AppSharedPreferences preferences,
      SuggestionCardsInteractor suggestInteractor) {
    return new DebugDialogInteractor(preferences, suggestInteractor);
  }
}

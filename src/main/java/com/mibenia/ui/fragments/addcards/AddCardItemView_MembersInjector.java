/*
 * Supplies an AddCardItemView with its suggestions interactor and shared preferences. Both
 * providers are captured at construction. Each injectMembers call pulls one value from each, in
 * that order, and writes it through the matching static setter straight into the view's field. The
 * setters can also be used alone to set one field from an existing value.
 */
package com.mibenia.ui.fragments.addcards;

import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.SuggestionCardsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCardItemView_MembersInjector implements MembersInjector<AddCardItemView> {
  private final Provider<SuggestionCardsInteractor> suggestionsInteractorProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  public AddCardItemView_MembersInjector(
      Provider<SuggestionCardsInteractor> suggestionsInteractorProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.suggestionsInteractorProvider = suggestionsInteractorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AddCardItemView> create(
      Provider<SuggestionCardsInteractor> suggestionsInteractorProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new AddCardItemView_MembersInjector(suggestionsInteractorProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(AddCardItemView instance) {
    // If this get throws, neither field is written; if the preferences get below throws, the
    // interactor is already set.
    injectSuggestionsInteractor(instance, suggestionsInteractorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectSuggestionsInteractor(AddCardItemView instance,
      SuggestionCardsInteractor suggestionsInteractor) {
    instance.suggestionsInteractor = suggestionsInteractor;
  }

  public static void injectPreferences(AddCardItemView instance,
      AppSharedPreferences preferences) {
    instance.preferences = preferences;
  }
}

/*
 * Supplies an AddCardsFragment with a LearnViewModelFactory and shared preferences. injectMembers
 * reads one value from each stored provider and assigns it through the static setters, factory
 * first; this class writes none of the fragment's fields before that call.
 */
package com.mibenia.ui.fragments.addcards;

import com.mibenia.service.AppSharedPreferences;
import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCardsFragment_MembersInjector implements MembersInjector<AddCardsFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  public AddCardsFragment_MembersInjector(
      Provider<LearnViewModelFactory> viewModelFactoryProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Same as calling the constructor; the providers are stored unchecked, and nothing is fetched
   * until injectMembers runs.
   */
  public static MembersInjector<AddCardsFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new AddCardsFragment_MembersInjector(viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(AddCardsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectViewModelFactory(AddCardsFragment instance,
      LearnViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Writes only the preferences field and leaves the factory field as it was.
   */
  public static void injectPreferences(AddCardsFragment instance,
      AppSharedPreferences preferences) {
    instance.preferences = preferences;
  }
}

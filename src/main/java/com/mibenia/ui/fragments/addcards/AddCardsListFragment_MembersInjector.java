/*
 * Supplies an AddCardsListFragment with its LearnViewModelFactory: injectMembers takes one value
 * from the stored provider, and the static setter assigns it to the fragment's field.
 */
package com.mibenia.ui.fragments.addcards;

import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCardsListFragment_MembersInjector implements MembersInjector<AddCardsListFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public AddCardsListFragment_MembersInjector(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddCardsListFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    return new AddCardsListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddCardsListFragment instance) {
    // Each call asks the provider again, so a second injection may swap in a different factory if
    // the provider hands out new objects.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddCardsListFragment instance,
      LearnViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

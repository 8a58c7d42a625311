/*
 * Injects the LearnViewModelFactory into a SearchResultDeckFragment. The stored provider is
 * consulted once per injectMembers call, and the result is written straight into the fragment.
 */
package com.mibenia.ui.fragments.search;

import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultDeckFragment_MembersInjector implements MembersInjector<SearchResultDeckFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public SearchResultDeckFragment_MembersInjector(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchResultDeckFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    // Same as calling the constructor. The provider is kept as given and is not checked for null
    // until injectMembers uses it.
    return new SearchResultDeckFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchResultDeckFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SearchResultDeckFragment instance,
      LearnViewModelFactory viewModelFactory) {
    // Overwrites any value already in the field, with no null check on either argument.
    instance.viewModelFactory = viewModelFactory;
  }
}

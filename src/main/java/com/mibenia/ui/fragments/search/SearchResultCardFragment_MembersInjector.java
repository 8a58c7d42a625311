/*
 * Injects the LearnViewModelFactory into a SearchResultCardFragment, reading the one provider it
 * holds whenever injectMembers runs.
 */
package com.mibenia.ui.fragments.search;

import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultCardFragment_MembersInjector implements MembersInjector<SearchResultCardFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public SearchResultCardFragment_MembersInjector(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchResultCardFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    return new SearchResultCardFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchResultCardFragment instance) {
    // If the provider is null or its get() throws, the fragment's field is left as it was.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SearchResultCardFragment instance,
      LearnViewModelFactory viewModelFactory) {
    // A direct field assignment, which needs the fragment's field to be visible within this
    // package. A null instance raises NullPointerException.
    instance.viewModelFactory = viewModelFactory;
  }
}

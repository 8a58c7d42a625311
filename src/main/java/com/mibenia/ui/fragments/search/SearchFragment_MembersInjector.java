/*
 * Gives a SearchFragment its LearnViewModelFactory from a single stored provider. injectMembers
 * fetches one value per call and assigns it through the static setter.
 */
package com.mibenia.ui.fragments.search;

import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public SearchFragment_MembersInjector(Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    return new SearchFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // get() runs again on every call, so injecting the same fragment a second time may replace its
    // factory with a different object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SearchFragment instance,
      LearnViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

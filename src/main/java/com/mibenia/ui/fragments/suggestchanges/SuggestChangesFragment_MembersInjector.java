/*
 * Fills the viewModelFactory field of a SuggestChangesFragment with a LearnViewModelFactory:
 * injectMembers fetches one from the stored provider on each call and delegates to the static
 * injectViewModelFactory, which callers can also use with a value they already hold.
 */
package com.mibenia.ui.fragments.suggestchanges;

import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggestChangesFragment_MembersInjector implements
    MembersInjector<SuggestChangesFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public SuggestChangesFragment_MembersInjector(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SuggestChangesFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    return new SuggestChangesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SuggestChangesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SuggestChangesFragment instance,
      LearnViewModelFactory viewModelFactory) {
    // This is a direct field write, so the field must stay visible to this package; a null
    // instance throws NullPointerException.
    instance.viewModelFactory = viewModelFactory;
  }
}

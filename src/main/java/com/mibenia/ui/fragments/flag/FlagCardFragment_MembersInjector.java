/*
 * Gives a FlagCardFragment its learn view-model factory: injectMembers takes one value from the
 * single stored provider and stores it through injectViewModelFactory.
 */
package com.mibenia.ui.fragments.flag;

import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlagCardFragment_MembersInjector implements MembersInjector<FlagCardFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public FlagCardFragment_MembersInjector(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FlagCardFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    return new FlagCardFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FlagCardFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FlagCardFragment instance,
      LearnViewModelFactory viewModelFactory) {
    // Plain field assignment with no check, so a null factory from the provider is stored as is,
    // and the field must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}

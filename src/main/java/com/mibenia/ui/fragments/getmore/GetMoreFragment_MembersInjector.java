/*
 * Gives a GetMoreFragment its user view-model factory: the provider passed to the constructor or
 * to create is queried once per injectMembers call, and its result is written through
 * injectViewModelFactory.
 */
package com.mibenia.ui.fragments.getmore;

import com.mibenia.ui.viewmodel.UserViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetMoreFragment_MembersInjector implements MembersInjector<GetMoreFragment> {
  private final Provider<UserViewModelFactory> viewModelFactoryProvider;

  public GetMoreFragment_MembersInjector(Provider<UserViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GetMoreFragment> create(
      Provider<UserViewModelFactory> viewModelFactoryProvider) {
    return new GetMoreFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GetMoreFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(GetMoreFragment instance,
      UserViewModelFactory viewModelFactory) {
    // The field is written from outside the fragment, so it has to stay visible within this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}

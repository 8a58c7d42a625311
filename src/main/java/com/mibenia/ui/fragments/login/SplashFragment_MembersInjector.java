/*
 * Gives a SplashFragment its auth view-model factory: injectMembers takes one value from the
 * single provider held since construction and stores it through injectViewModelFactory.
 */
package com.mibenia.ui.fragments.login;

import com.mibenia.ui.viewmodel.AuthViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<AuthViewModelFactory> viewModelFactoryProvider;

  public SplashFragment_MembersInjector(
      Provider<AuthViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SplashFragment> create(
      Provider<AuthViewModelFactory> viewModelFactoryProvider) {
    return new SplashFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SplashFragment instance,
      AuthViewModelFactory viewModelFactory) {
    // Plain assignment, so a null from the provider is stored, and the field must stay visible to
    // this package.
    instance.viewModelFactory = viewModelFactory;
  }
}

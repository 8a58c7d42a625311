/*
 * Sets the viewModelFactory field of an existing StreakFragment: injectMembers pulls one
 * UserViewModelFactory from the provider and hands it to the static injectViewModelFactory, which
 * writes the field directly.
 */
package com.mibenia.ui.fragments.streak;

import com.mibenia.ui.viewmodel.UserViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreakFragment_MembersInjector implements MembersInjector<StreakFragment> {
  private final Provider<UserViewModelFactory> viewModelFactoryProvider;

  public StreakFragment_MembersInjector(Provider<UserViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<StreakFragment> create(
      Provider<UserViewModelFactory> viewModelFactoryProvider) {
    return new StreakFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(StreakFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(StreakFragment instance,
      UserViewModelFactory viewModelFactory) {
    // Overwrites any value already in the field; a null instance throws NullPointerException here.
    instance.viewModelFactory = viewModelFactory;
  }
}

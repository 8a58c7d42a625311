/*
 * Supplies a HeatMapFragment with its LearnViewModelFactory, fetched from the stored provider when
 * injectMembers runs and assigned by the static setter.
 */
package com.mibenia.ui.fragments.addcards;

import com.mibenia.ui.viewmodel.LearnViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeatMapFragment_MembersInjector implements MembersInjector<HeatMapFragment> {
  private final Provider<LearnViewModelFactory> viewModelFactoryProvider;

  public HeatMapFragment_MembersInjector(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HeatMapFragment> create(
      Provider<LearnViewModelFactory> viewModelFactoryProvider) {
    return new HeatMapFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HeatMapFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the reference with no check, so a null factory is stored as null, and a null instance
   * throws a NullPointerException.
   */
  public static void injectViewModelFactory(HeatMapFragment instance,
      LearnViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

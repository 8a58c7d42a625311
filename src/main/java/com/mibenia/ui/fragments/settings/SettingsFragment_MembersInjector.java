/*
 * Supplies a SettingsFragment with a SettingsViewModelFactory, the same factory type the profile
 * fragment receives. The factory is taken from one provider each time injectMembers runs.
 */
package com.mibenia.ui.fragments.settings;

import com.mibenia.ui.fragments.settings.viewmodel.SettingsViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public SettingsFragment_MembersInjector(
      Provider<SettingsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsViewModelFactory> viewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The fragment must not read viewModelFactory before this runs, because until then the field
    // keeps whatever value it had.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SettingsFragment instance,
      SettingsViewModelFactory viewModelFactory) {
    // Static, so it can be applied without building an injector; null is stored as given.
    instance.viewModelFactory = viewModelFactory;
  }
}

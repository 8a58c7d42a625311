/*
 * Fills three fields of a MainFragment from Dagger providers: a view-model factory, app
 * preferences and a debug-dialog interactor. The providers are captured once at construction. Each
 * injectMembers call asks every provider for a value and writes it through a static setter, which
 * can also be called on its own.
 */
package com.mibenia.ui.fragments.main;

import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.DebugDialogInteractor;
import com.mibenia.ui.viewmodel.UserViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<UserViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  private final Provider<DebugDialogInteractor> debugDialogInteractorProvider;

  public MainFragment_MembersInjector(Provider<UserViewModelFactory> viewModelFactoryProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<DebugDialogInteractor> debugDialogInteractorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.debugDialogInteractorProvider = debugDialogInteractorProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<UserViewModelFactory> viewModelFactoryProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<DebugDialogInteractor> debugDialogInteractorProvider) {
    return new MainFragment_MembersInjector(viewModelFactoryProvider, preferencesProvider, debugDialogInteractorProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Values are fetched at call time through get(), so whether they are new objects or shared
    // ones depends on how each binding is scoped. If a get() throws, fields set by earlier lines
    // stay set and later ones are not assigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDebugDialogInteractor(instance, debugDialogInteractorProvider.get());
  }

  public static void injectViewModelFactory(MainFragment instance,
      UserViewModelFactory viewModelFactory) {
    // Writes the field directly, so the fragment's field must stay non-private and in this
    // package. A null instance throws NullPointerException.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(MainFragment instance, AppSharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDebugDialogInteractor(MainFragment instance,
      DebugDialogInteractor debugDialogInteractor) {
    instance.debugDialogInteractor = debugDialogInteractor;
  }
}

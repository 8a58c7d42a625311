/*
 * Supplies DebugDialogInteractor from AppSharedPreferences and SuggestionCardsInteractor, each
 * taken from a provider. On every get() the preferences are resolved first and the suggestion
 * interactor second, and both are handed to ApplicationModule.provideDebugDialogInteractor. A null
 * result is rejected.
 */
package com.mibenia.di.module;

import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.DebugDialogInteractor;
import com.mibenia.service.SuggestionCardsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideDebugDialogInteractorFactory implements Factory<DebugDialogInteractor> {
  private final ApplicationModule module;

  private final Provider<AppSharedPreferences> preferencesProvider;

  // Resolved only inside get(), so building this factory does not build a
  // SuggestionCardsInteractor.
  private final Provider<SuggestionCardsInteractor> suggestionInteractorProvider;

  public ApplicationModule_ProvideDebugDialogInteractorFactory(ApplicationModule module,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<SuggestionCardsInteractor> suggestionInteractorProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.suggestionInteractorProvider = suggestionInteractorProvider;
  }

  @Override
  public DebugDialogInteractor get() {
    // Left-to-right evaluation fixes the order: preferences first, then the suggestion interactor.
    // Because nothing is cached, two calls produce two module invocations and, unless the
    // providers share instances, two sets of dependencies.
    return provideDebugDialogInteractor(module, preferencesProvider.get(), suggestionInteractorProvider.get());
  }

  public static ApplicationModule_ProvideDebugDialogInteractorFactory create(
      ApplicationModule module, Provider<AppSharedPreferences> preferencesProvider,
      Provider<SuggestionCardsInteractor> suggestionInteractorProvider) {
    return new ApplicationModule_ProvideDebugDialogInteractorFactory(module, preferencesProvider, suggestionInteractorProvider);
  }

  // Arguments are passed to the module by position. A null result throws NullPointerException with
  // the message shown.
  public static DebugDialogInteractor provideDebugDialogInteractor(ApplicationModule instance,
      AppSharedPreferences preferences, SuggestionCardsInteractor suggestionsInteractor) {
    return Preconditions.checkNotNull(instance.provideDebugDialogInteractor(preferences, suggestionsInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

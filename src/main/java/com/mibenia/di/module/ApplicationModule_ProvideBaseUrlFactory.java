/*
 * Supplies the base URL String by passing AppSharedPreferences to
 * ApplicationModule.provideBaseUrl. The preferences come from a provider that is queried on each
 * get(), so the URL is worked out anew at every request.
 */
package com.mibenia.di.module;

import com.mibenia.service.AppSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideBaseUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<AppSharedPreferences> preferencesProvider;

  public ApplicationModule_ProvideBaseUrlFactory(ApplicationModule module,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public String get() {
    // Fetches the preferences and reruns the module method each time, with no caching here. Two
    // calls can therefore return different strings if the module's result depends on what the
    // preferences hold.
    return provideBaseUrl(module, preferencesProvider.get());
  }

  public static ApplicationModule_ProvideBaseUrlFactory create(ApplicationModule module,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new ApplicationModule_ProvideBaseUrlFactory(module, preferencesProvider);
  }

  // An empty string passes this check, but a null throws NullPointerException with the message
  // shown.
  public static String provideBaseUrl(ApplicationModule instance,
      AppSharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideBaseUrl(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}

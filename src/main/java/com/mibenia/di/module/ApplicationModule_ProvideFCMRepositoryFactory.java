/*
 * Supplies FCMRepository from an APIService and AppSharedPreferences, both taken from providers.
 * At each get() they are resolved in that order and handed to
 * ApplicationModule.provideFCMRepository, whose result is checked for null.
 */
package com.mibenia.di.module;

import com.mibenia.data.repository.FCMRepository;
import com.mibenia.service.APIService;
import com.mibenia.service.AppSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideFCMRepositoryFactory implements Factory<FCMRepository> {
  private final ApplicationModule module;

  private final Provider<APIService> apiServiceProvider;

  // A Provider, so the preferences are not touched until a repository is requested.
  private final Provider<AppSharedPreferences> preferencesProvider;

  public ApplicationModule_ProvideFCMRepositoryFactory(ApplicationModule module,
      Provider<APIService> apiServiceProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FCMRepository get() {
    // The API service is resolved first, then the preferences. Each call builds the arguments
    // afresh and reruns the module method; this class holds no repository instance.
    return provideFCMRepository(module, apiServiceProvider.get(), preferencesProvider.get());
  }

  public static ApplicationModule_ProvideFCMRepositoryFactory create(ApplicationModule module,
      Provider<APIService> apiServiceProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new ApplicationModule_ProvideFCMRepositoryFactory(module, apiServiceProvider, preferencesProvider);
  }

  // Arguments go to the module by position. A null repository throws NullPointerException with the
  // message shown.
  public static FCMRepository provideFCMRepository(ApplicationModule instance,
      APIService apiService, AppSharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideFCMRepository(apiService, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}

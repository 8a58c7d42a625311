/*
 * Supplies AppSharedPreferences by passing the MMApplication and a Gson instance to
 * ApplicationModule.provideRxPreferences. Both providers stay unresolved until get(), which
 * fetches the application first and then Gson. The static helper turns a null module result into a
 * NullPointerException.
 */
package com.mibenia.di.module;

import com.google.gson.Gson;
import com.mibenia.MMApplication;
import com.mibenia.service.AppSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRxPreferencesFactory implements Factory<AppSharedPreferences> {
  private final ApplicationModule module;

  private final Provider<MMApplication> applicationProvider;

  /**
   * Gson comes from its own provider, so whichever Gson binding the component holds is the one
   * handed to the module method.
   */
  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvideRxPreferencesFactory(ApplicationModule module,
      Provider<MMApplication> applicationProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppSharedPreferences get() {
    return provideRxPreferences(module, applicationProvider.get(), gsonProvider.get());
  }

  public static ApplicationModule_ProvideRxPreferencesFactory create(ApplicationModule module,
      Provider<MMApplication> applicationProvider, Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvideRxPreferencesFactory(module, applicationProvider, gsonProvider);
  }

  /**
   * Callable with values already in hand, and it still applies the null check.
   */
  public static AppSharedPreferences provideRxPreferences(ApplicationModule instance,
      MMApplication application, Gson gson) {
    return Preconditions.checkNotNull(instance.provideRxPreferences(application, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}

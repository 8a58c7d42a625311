/*
 * Builds the Retrofit instance by gathering four dependencies from their providers and passing
 * them to NetworkModule.provideRetrofit. The module, the Gson instance, the application, the base
 * URL string and the shared preferences are held as fields. Nothing is resolved until get is
 * called, and if the module returns a null Retrofit, an exception is thrown.
 */
package com.mibenia.di.module;

import com.google.gson.Gson;
import com.mibenia.MMApplication;
import com.mibenia.service.AppSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<MMApplication> applicationProvider;

  /**
   * The base URL arrives through a plain String provider, so its value is set by whatever binding
   * the component supplies for it.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<MMApplication> applicationProvider, Provider<String> baseUrlProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Retrofit get() {
    // Each provider is asked once per call, in parameter order, so every get resolves its
    // dependencies afresh unless those providers are themselves scoped.
    return provideRetrofit(module, gsonProvider.get(), applicationProvider.get(), baseUrlProvider.get(), preferencesProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<MMApplication> applicationProvider, Provider<String> baseUrlProvider,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, gsonProvider, applicationProvider, baseUrlProvider, preferencesProvider);
  }

  /** Proxies {@link NetworkModule#provideRetrofit(Gson, MMApplication, String, AppSharedPreferences)}. */
  public static Retrofit provideRetrofit(NetworkModule instance, Gson gson,
      MMApplication application, String baseUrl, AppSharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideRetrofit(gson, application, baseUrl, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}

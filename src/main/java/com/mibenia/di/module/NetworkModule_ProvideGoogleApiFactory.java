/*
 * Supplies GoogleApi instances from NetworkModule.provideGoogleApi and fails fast if the module
 * returns null.
 */
package com.mibenia.di.module;

import com.mibenia.service.GoogleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGoogleApiFactory implements Factory<GoogleApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideGoogleApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public GoogleApi get() {
    return provideGoogleApi(module);
  }

  public static NetworkModule_ProvideGoogleApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGoogleApiFactory(module);
  }

  /**
   * Being static, this lets callers invoke the module without a factory instance, and the null
   * check still applies on that path.
   */
  public static GoogleApi provideGoogleApi(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideGoogleApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies FacebookApi instances by delegating to NetworkModule.provideFacebookApi and rejecting a
 * null result.
 */
package com.mibenia.di.module;

import com.mibenia.service.FacebookApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideFacebookApiFactory implements Factory<FacebookApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideFacebookApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public FacebookApi get() {
    // Calls the module method on every get and keeps no cached instance here, so any reuse depends
    // on the module or on a wrapping provider.
    return provideFacebookApi(module);
  }

  public static NetworkModule_ProvideFacebookApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideFacebookApiFactory(module);
  }

  public static FacebookApi provideFacebookApi(NetworkModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideFacebookApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

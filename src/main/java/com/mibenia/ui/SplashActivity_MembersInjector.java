/*
 * Sets the deepLinkInteractor field of a SplashActivity: injectMembers takes one value from the
 * stored provider and passes it to the static setter, which assigns the field directly.
 */
package com.mibenia.ui;

import com.mibenia.service.DeepLinkInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<DeepLinkInteractor> deepLinkInteractorProvider;

  public SplashActivity_MembersInjector(Provider<DeepLinkInteractor> deepLinkInteractorProvider) {
    this.deepLinkInteractorProvider = deepLinkInteractorProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<DeepLinkInteractor> deepLinkInteractorProvider) {
    return new SplashActivity_MembersInjector(deepLinkInteractorProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null provider passed to create is not caught earlier and fails here with a
    // NullPointerException.
    injectDeepLinkInteractor(instance, deepLinkInteractorProvider.get());
  }

  public static void injectDeepLinkInteractor(SplashActivity instance,
      DeepLinkInteractor deepLinkInteractor) {
    instance.deepLinkInteractor = deepLinkInteractor;
  }
}

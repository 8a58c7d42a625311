/*
 * Sets the FacebookApi and GoogleApi helpers on an AuthFragment for Dagger. injectMembers draws
 * one value from each stored provider and writes it through injectFacebookApi, then
 * injectGoogleApi.
 */
package com.mibenia.ui.fragments.login;

import com.mibenia.service.FacebookApi;
import com.mibenia.service.GoogleApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthFragment_MembersInjector implements MembersInjector<AuthFragment> {
  private final Provider<FacebookApi> facebookApiProvider;

  private final Provider<GoogleApi> googleApiProvider;

  public AuthFragment_MembersInjector(Provider<FacebookApi> facebookApiProvider,
      Provider<GoogleApi> googleApiProvider) {
    this.facebookApiProvider = facebookApiProvider;
    this.googleApiProvider = googleApiProvider;
  }

  public static MembersInjector<AuthFragment> create(Provider<FacebookApi> facebookApiProvider,
      Provider<GoogleApi> googleApiProvider) {
    return new AuthFragment_MembersInjector(facebookApiProvider, googleApiProvider);
  }

  @Override
  public void injectMembers(AuthFragment instance) {
    injectFacebookApi(instance, facebookApiProvider.get());
    injectGoogleApi(instance, googleApiProvider.get());
  }

  /**
   * Public and static so the LoginFragment and RegisterFragment injectors can fill these fields on
   * their own instances. The AuthFragment parameter type means those fragments must be
   * AuthFragments.
   */
  public static void injectFacebookApi(AuthFragment instance, FacebookApi facebookApi) {
    instance.facebookApi = facebookApi;
  }

  /**
   * A null googleApi from the provider is stored without complaint.
   */
  public static void injectGoogleApi(AuthFragment instance, GoogleApi googleApi) {
    instance.googleApi = googleApi;
  }
}

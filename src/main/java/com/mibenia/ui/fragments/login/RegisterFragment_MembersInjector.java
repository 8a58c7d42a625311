/*
 * Sets four members of a RegisterFragment for Dagger, in the same way as the LoginFragment
 * injector. Its FacebookApi and GoogleApi, reachable through the AuthFragment type, are written
 * with AuthFragment_MembersInjector's setters. The analytics interactor and the auth view-model
 * factory go through this class's own setters.
 */
package com.mibenia.ui.fragments.login;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.service.FacebookApi;
import com.mibenia.service.GoogleApi;
import com.mibenia.ui.viewmodel.AuthViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<FacebookApi> facebookApiProvider;

  private final Provider<GoogleApi> googleApiProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<AuthViewModelFactory> viewModelFactoryProvider;

  public RegisterFragment_MembersInjector(Provider<FacebookApi> facebookApiProvider,
      Provider<GoogleApi> googleApiProvider, Provider<AnalyticsInteractor> analyticsProvider,
      Provider<AuthViewModelFactory> viewModelFactoryProvider) {
    this.facebookApiProvider = facebookApiProvider;
    this.googleApiProvider = googleApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RegisterFragment> create(Provider<FacebookApi> facebookApiProvider,
      Provider<GoogleApi> googleApiProvider, Provider<AnalyticsInteractor> analyticsProvider,
      Provider<AuthViewModelFactory> viewModelFactoryProvider) {
    // Passes the four providers on in the constructor's order. All four types differ, so swapped
    // arguments fail to compile.
    return new RegisterFragment_MembersInjector(facebookApiProvider, googleApiProvider, analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    // These calls are typed for AuthFragment but accept this RegisterFragment, so the fragment is
    // an AuthFragment subtype. Changing that breaks these two lines.
    AuthFragment_MembersInjector.injectFacebookApi(instance, facebookApiProvider.get());
    AuthFragment_MembersInjector.injectGoogleApi(instance, googleApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAnalytics(RegisterFragment instance, AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(RegisterFragment instance,
      AuthViewModelFactory viewModelFactory) {
    // No null check, and the field must stay reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}

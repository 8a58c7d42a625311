/*
 * Sets four members of a LoginFragment for Dagger: the FacebookApi and GoogleApi it has as an
 * AuthFragment, plus its analytics interactor and auth view-model factory. The two AuthFragment
 * fields are written through AuthFragment_MembersInjector's static setters, so they are set the
 * same way as on a plain AuthFragment. The other two fields use this class's own setters.
 */
package com.mibenia.ui.fragments.login;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.service.FacebookApi;
import com.mibenia.service.GoogleApi;
import com.mibenia.ui.viewmodel.AuthViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<FacebookApi> facebookApiProvider;

  private final Provider<GoogleApi> googleApiProvider;

  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<AuthViewModelFactory> viewModelFactoryProvider;

  public LoginFragment_MembersInjector(Provider<FacebookApi> facebookApiProvider,
      Provider<GoogleApi> googleApiProvider, Provider<AnalyticsInteractor> analyticsProvider,
      Provider<AuthViewModelFactory> viewModelFactoryProvider) {
    this.facebookApiProvider = facebookApiProvider;
    this.googleApiProvider = googleApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<FacebookApi> facebookApiProvider,
      Provider<GoogleApi> googleApiProvider, Provider<AnalyticsInteractor> analyticsProvider,
      Provider<AuthViewModelFactory> viewModelFactoryProvider) {
    return new LoginFragment_MembersInjector(facebookApiProvider, googleApiProvider, analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Order matters only if a provider fails: the AuthFragment fields go in first, and an
    // exception here leaves the analytics and view-model fields unset.
    AuthFragment_MembersInjector.injectFacebookApi(instance, facebookApiProvider.get());
    AuthFragment_MembersInjector.injectGoogleApi(instance, googleApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAnalytics(LoginFragment instance, AnalyticsInteractor analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(LoginFragment instance,
      AuthViewModelFactory viewModelFactory) {
    // Direct field write with no null check, so the field must stay visible to this package.
    instance.viewModelFactory = viewModelFactory;
  }
}

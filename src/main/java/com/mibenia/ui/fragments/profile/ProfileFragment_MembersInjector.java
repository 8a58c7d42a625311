/*
 * Sets four fields on a ProfileFragment: Google and Facebook API wrappers, a Play ReviewManager
 * and a SettingsViewModelFactory. The constructor and create store the four providers unchanged.
 * injectMembers then calls get() on each in declaration order and passes each result to its
 * matching static setter. Each setter only assigns its own field, so none of them depends on
 * another having run.
 */
package com.mibenia.ui.fragments.profile;

import com.google.android.play.core.review.ReviewManager;
import com.mibenia.service.FacebookApi;
import com.mibenia.service.GoogleApi;
import com.mibenia.ui.fragments.settings.viewmodel.SettingsViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<GoogleApi> googleApiProvider;

  private final Provider<FacebookApi> facebookApiProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public ProfileFragment_MembersInjector(Provider<GoogleApi> googleApiProvider,
      Provider<FacebookApi> facebookApiProvider, Provider<ReviewManager> reviewManagerProvider,
      Provider<SettingsViewModelFactory> viewModelFactoryProvider) {
    this.googleApiProvider = googleApiProvider;
    this.facebookApiProvider = facebookApiProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<GoogleApi> googleApiProvider,
      Provider<FacebookApi> facebookApiProvider, Provider<ReviewManager> reviewManagerProvider,
      Provider<SettingsViewModelFactory> viewModelFactoryProvider) {
    return new ProfileFragment_MembersInjector(googleApiProvider, facebookApiProvider, reviewManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Values are not cached here, so injecting two fragments may give each its own objects or the
    // same ones, depending on the binding. A throwing get() leaves the later fields unassigned.
    injectGoogleApi(instance, googleApiProvider.get());
    injectFacebookApi(instance, facebookApiProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectGoogleApi(ProfileFragment instance, GoogleApi googleApi) {
    instance.googleApi = googleApi;
  }

  public static void injectFacebookApi(ProfileFragment instance, FacebookApi facebookApi) {
    instance.facebookApi = facebookApi;
  }

  public static void injectReviewManager(ProfileFragment instance, ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }

  public static void injectViewModelFactory(ProfileFragment instance,
      SettingsViewModelFactory viewModelFactory) {
    // The type is SettingsViewModelFactory, not the UserViewModelFactory that the main,
    // card-management and payment fragments receive, so the fragment's field must be declared with
    // this type.
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Sets the auth view-model factory and a Play Core ReviewManager on an OnboardingFragment for
 * Dagger. injectMembers asks each provider kept since construction for one value and writes it
 * through a static setter, the factory first.
 */
package com.mibenia.ui.fragments.login;

import com.google.android.play.core.review.ReviewManager;
import com.mibenia.ui.viewmodel.AuthViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<AuthViewModelFactory> viewModelFactoryProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  public OnboardingFragment_MembersInjector(
      Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<OnboardingFragment> create(
      Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    return new OnboardingFragment_MembersInjector(viewModelFactoryProvider, reviewManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    // Every call queries both providers again, so re-injecting the fragment replaces both
    // references.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
  }

  public static void injectViewModelFactory(OnboardingFragment instance,
      AuthViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectReviewManager(OnboardingFragment instance,
      ReviewManager reviewManager) {
    // Stores reviewManager as given: a null from the provider is kept, and the field must not be
    // private.
    instance.reviewManager = reviewManager;
  }
}

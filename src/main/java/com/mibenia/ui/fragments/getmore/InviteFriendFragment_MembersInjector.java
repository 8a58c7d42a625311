/*
 * Sets the analytics interactor and the user view-model factory on an InviteFriendFragment,
 * implementing Dagger's MembersInjector. Both providers are kept from construction. injectMembers
 * asks each for one value and passes it to the matching static setter, analytics first.
 */
package com.mibenia.ui.fragments.getmore;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.ui.viewmodel.UserViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteFriendFragment_MembersInjector implements MembersInjector<InviteFriendFragment> {
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<UserViewModelFactory> viewModelFactoryProvider;

  public InviteFriendFragment_MembersInjector(Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserViewModelFactory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InviteFriendFragment> create(
      Provider<AnalyticsInteractor> analyticsProvider,
      Provider<UserViewModelFactory> viewModelFactoryProvider) {
    return new InviteFriendFragment_MembersInjector(analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InviteFriendFragment instance) {
    // Each provider is asked once per call. If the analytics get() throws, the view-model factory
    // is not set.
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAnalytics(InviteFriendFragment instance, AnalyticsInteractor analytics) {
    // Direct write to a field this package can see. A null instance fails with
    // NullPointerException.
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(InviteFriendFragment instance,
      UserViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

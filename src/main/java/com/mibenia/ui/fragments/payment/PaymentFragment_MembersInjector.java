/*
 * Hands a PaymentFragment its view-model factory and an RxBillingImpl billing client. Each
 * injectMembers call pulls one value from each stored provider, factory before billing client, and
 * writes it to the fragment's package-visible field.
 */
package com.mibenia.ui.fragments.payment;

import com.gen.rxbilling.client.RxBillingImpl;
import com.mibenia.ui.viewmodel.UserViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<UserViewModelFactory> viewModelFactoryProvider;

  private final Provider<RxBillingImpl> rxBillingProvider;

  public PaymentFragment_MembersInjector(Provider<UserViewModelFactory> viewModelFactoryProvider,
      Provider<RxBillingImpl> rxBillingProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.rxBillingProvider = rxBillingProvider;
  }

  public static MembersInjector<PaymentFragment> create(
      Provider<UserViewModelFactory> viewModelFactoryProvider,
      Provider<RxBillingImpl> rxBillingProvider) {
    return new PaymentFragment_MembersInjector(viewModelFactoryProvider, rxBillingProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // The order matters only on failure: if rxBillingProvider.get() throws, viewModelFactory has
    // already been replaced.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRxBilling(instance, rxBillingProvider.get());
  }

  public static void injectViewModelFactory(PaymentFragment instance,
      UserViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRxBilling(PaymentFragment instance, RxBillingImpl rxBilling) {
    // Public and static, so it can be called without an injector instance; nothing here guards
    // against a null client.
    instance.rxBilling = rxBilling;
  }
}

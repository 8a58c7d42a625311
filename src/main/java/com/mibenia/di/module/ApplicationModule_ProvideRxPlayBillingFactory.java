/*
 * Supplies the RxBillingImpl billing client by handing the MMApplication from applicationProvider
 * to ApplicationModule.provideRxPlayBilling. The application is looked up only inside get().
 * Because this class stores no client of its own, each get() calls the module method again.
 */
package com.mibenia.di.module;

import com.gen.rxbilling.client.RxBillingImpl;
import com.mibenia.MMApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRxPlayBillingFactory implements Factory<RxBillingImpl> {
  private final ApplicationModule module;

  private final Provider<MMApplication> applicationProvider;

  public ApplicationModule_ProvideRxPlayBillingFactory(ApplicationModule module,
      Provider<MMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RxBillingImpl get() {
    return provideRxPlayBilling(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideRxPlayBillingFactory create(ApplicationModule module,
      Provider<MMApplication> applicationProvider) {
    return new ApplicationModule_ProvideRxPlayBillingFactory(module, applicationProvider);
  }

  public static RxBillingImpl provideRxPlayBilling(ApplicationModule instance,
      MMApplication application) {
    // Throws a NullPointerException with this message if the module method returns null instead of
    // a client.
    return Preconditions.checkNotNull(instance.provideRxPlayBilling(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

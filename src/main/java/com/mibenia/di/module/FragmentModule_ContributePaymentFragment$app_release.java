package com.mibenia.di.module;

import com.mibenia.ui.fragments.payment.PaymentFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject PaymentFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributePaymentFragment$app_release.PaymentFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributePaymentFragment$app_release {
  private FragmentModule_ContributePaymentFragment$app_release() {}

  /**
   * The map key is PaymentFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(PaymentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PaymentFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PaymentFragmentSubcomponent extends AndroidInjector<PaymentFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaymentFragment> {
    }
  }
}

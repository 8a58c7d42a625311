/*
 * Registers a Dagger subcomponent that injects UpgradeToPlusFragment and binds its factory into a
 * class-keyed map of injector factories, which dagger.android consults when such a fragment asks
 * to be injected.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.payment.UpgradeToPlusFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeUpgradeToPlusFragment$app_release.UpgradeToPlusFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeUpgradeToPlusFragment$app_release {
  private FragmentModule_ContributeUpgradeToPlusFragment$app_release() {}

  /**
   * Because this is an abstract Binds method, Dagger supplies the subcomponent factory itself, so
   * no body or module instance is needed.
   */
  @Binds
  @IntoMap
  @ClassKey(UpgradeToPlusFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpgradeToPlusFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UpgradeToPlusFragmentSubcomponent extends AndroidInjector<UpgradeToPlusFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpgradeToPlusFragment> {}
  }
}

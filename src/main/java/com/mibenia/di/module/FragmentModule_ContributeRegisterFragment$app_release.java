package com.mibenia.di.module;

import com.mibenia.ui.fragments.login.RegisterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject RegisterFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeRegisterFragment$app_release.RegisterFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeRegisterFragment$app_release {
  private FragmentModule_ContributeRegisterFragment$app_release() {}

  /**
   * The map key is RegisterFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(RegisterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegisterFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface RegisterFragmentSubcomponent extends AndroidInjector<RegisterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RegisterFragment> {
    }
  }
}

package com.mibenia.di.module;

import com.mibenia.ui.fragments.login.LoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject LoginFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeLoginFragment$app_release.LoginFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeLoginFragment$app_release {
  private FragmentModule_ContributeLoginFragment$app_release() {}

  /**
   * The map key is LoginFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginFragment> {
    }
  }
}

package com.mibenia.di.module;

import com.mibenia.ui.fragments.login.SplashFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject SplashFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeSplashFragment$app_release.SplashFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeSplashFragment$app_release {
  private FragmentModule_ContributeSplashFragment$app_release() {}

  /**
   * The map key is SplashFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(SplashFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SplashFragmentSubcomponent extends AndroidInjector<SplashFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashFragment> {
    }
  }
}

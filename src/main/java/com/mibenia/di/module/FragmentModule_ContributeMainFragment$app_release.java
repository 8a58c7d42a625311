package com.mibenia.di.module;

import com.mibenia.ui.fragments.main.MainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject MainFragment, looked up by its class.
 */
@Module(
    subcomponents = FragmentModule_ContributeMainFragment$app_release.MainFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeMainFragment$app_release {
  private FragmentModule_ContributeMainFragment$app_release() {}

  /**
   * The map key is MainFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(MainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MainFragmentSubcomponent extends AndroidInjector<MainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainFragment> {
    }
  }
}

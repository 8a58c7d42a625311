package com.mibenia.di.module;

import com.mibenia.ui.fragments.streak.StreakFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject StreakFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeStreakFragment$app_release.StreakFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeStreakFragment$app_release {
  private FragmentModule_ContributeStreakFragment$app_release() {}

  /**
   * The map key is StreakFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(StreakFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StreakFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface StreakFragmentSubcomponent extends AndroidInjector<StreakFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StreakFragment> {
    }
  }
}

package com.mibenia.di.module;

import com.mibenia.ui.fragments.flag.FlagCardFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject FlagCardFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeFlagCardFragment$app_release.FlagCardFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeFlagCardFragment$app_release {
  private FragmentModule_ContributeFlagCardFragment$app_release() {}

  /**
   * The map key is FlagCardFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(FlagCardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FlagCardFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FlagCardFragmentSubcomponent extends AndroidInjector<FlagCardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FlagCardFragment> {
    }
  }
}

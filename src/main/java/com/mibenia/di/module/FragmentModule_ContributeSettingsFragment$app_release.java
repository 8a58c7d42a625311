package com.mibenia.di.module;

import com.mibenia.ui.fragments.settings.SettingsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject SettingsFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeSettingsFragment$app_release.SettingsFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeSettingsFragment$app_release {
  private FragmentModule_ContributeSettingsFragment$app_release() {}

  /**
   * The map key is SettingsFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {
    }
  }
}

package com.mibenia.di.module;

import com.mibenia.ui.fragments.addcards.HeatMapFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject HeatMapFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeHeatMapFragment$app_release.HeatMapFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeHeatMapFragment$app_release {
  private FragmentModule_ContributeHeatMapFragment$app_release() {}

  /**
   * The map key is HeatMapFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(HeatMapFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HeatMapFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HeatMapFragmentSubcomponent extends AndroidInjector<HeatMapFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HeatMapFragment> {
    }
  }
}

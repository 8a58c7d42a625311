package com.mibenia.di.module;

import com.mibenia.ui.fragments.getmore.GetMoreFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject GetMoreFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeGetMoreFragment$app_release.GetMoreFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeGetMoreFragment$app_release {
  private FragmentModule_ContributeGetMoreFragment$app_release() {}

  /**
   * The map key is GetMoreFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(GetMoreFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GetMoreFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GetMoreFragmentSubcomponent extends AndroidInjector<GetMoreFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GetMoreFragment> {
    }
  }
}

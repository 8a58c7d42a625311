package com.mibenia.di.module;

import com.mibenia.ui.fragments.managecards.ManageCardsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject ManageCardsFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeManageCardsFragment$app_release.ManageCardsFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeManageCardsFragment$app_release {
  private FragmentModule_ContributeManageCardsFragment$app_release() {}

  /**
   * The map key is ManageCardsFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(ManageCardsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ManageCardsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ManageCardsFragmentSubcomponent extends AndroidInjector<ManageCardsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ManageCardsFragment> {
    }
  }
}

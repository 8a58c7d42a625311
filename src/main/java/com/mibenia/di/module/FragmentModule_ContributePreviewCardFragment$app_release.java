package com.mibenia.di.module;

import com.mibenia.ui.fragments.cards.PreviewCardFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject PreviewCardFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributePreviewCardFragment$app_release.PreviewCardFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributePreviewCardFragment$app_release {
  private FragmentModule_ContributePreviewCardFragment$app_release() {}

  /**
   * The map key is PreviewCardFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(PreviewCardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PreviewCardFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PreviewCardFragmentSubcomponent extends AndroidInjector<PreviewCardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PreviewCardFragment> {
    }
  }
}

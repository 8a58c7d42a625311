package com.mibenia.di.module;

import com.mibenia.ui.fragments.suggestchanges.SuggestChangesFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject SuggestChangesFragment, looked up by
 * its class.
 */
@Module(
    subcomponents = FragmentModule_ContributeSuggestChangesFragment$app_release.SuggestChangesFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeSuggestChangesFragment$app_release {
  private FragmentModule_ContributeSuggestChangesFragment$app_release() {}

  /**
   * The map key is SuggestChangesFragment.class. A duplicate key in this map fails the graph
   * build.
   */
  @Binds
  @IntoMap
  @ClassKey(SuggestChangesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SuggestChangesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SuggestChangesFragmentSubcomponent extends AndroidInjector<SuggestChangesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SuggestChangesFragment> {
    }
  }
}

package com.mibenia.di.module;

import com.mibenia.ui.fragments.search.SearchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject SearchFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeSearchFragment$app_release.SearchFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeSearchFragment$app_release {
  private FragmentModule_ContributeSearchFragment$app_release() {}

  /**
   * The map key is SearchFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchFragment> {
    }
  }
}

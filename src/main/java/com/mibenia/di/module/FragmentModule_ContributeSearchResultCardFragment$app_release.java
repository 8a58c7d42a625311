package com.mibenia.di.module;

import com.mibenia.ui.fragments.search.SearchResultCardFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject SearchResultCardFragment, looked up
 * by its class.
 */
@Module(
    subcomponents = FragmentModule_ContributeSearchResultCardFragment$app_release.SearchResultCardFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeSearchResultCardFragment$app_release {
  private FragmentModule_ContributeSearchResultCardFragment$app_release() {}

  /**
   * The map key is SearchResultCardFragment.class. A duplicate key in this map fails the graph
   * build.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchResultCardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchResultCardFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SearchResultCardFragmentSubcomponent extends AndroidInjector<SearchResultCardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchResultCardFragment> {
    }
  }
}

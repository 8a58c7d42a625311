package com.mibenia.di.module;

import com.mibenia.ui.fragments.search.SearchResultDeckFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject SearchResultDeckFragment, looked up
 * by its class.
 */
@Module(
    subcomponents = FragmentModule_ContributeSearchResultDeckFragment$app_release.SearchResultDeckFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeSearchResultDeckFragment$app_release {
  private FragmentModule_ContributeSearchResultDeckFragment$app_release() {}

  /**
   * The map key is SearchResultDeckFragment.class. A duplicate key in this map fails the graph
   * build.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchResultDeckFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchResultDeckFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SearchResultDeckFragmentSubcomponent extends AndroidInjector<SearchResultDeckFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchResultDeckFragment> {
    }
  }
}

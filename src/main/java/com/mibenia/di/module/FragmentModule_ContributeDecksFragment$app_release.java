/*
 * Maps DecksFragment.class to the factory of a subcomponent whose inject call fills a
 * DecksFragment's members.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.decks.DecksFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModule_ContributeDecksFragment$app_release.DecksFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeDecksFragment$app_release {
  private FragmentModule_ContributeDecksFragment$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(DecksFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DecksFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DecksFragmentSubcomponent extends AndroidInjector<DecksFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DecksFragment> {
    }
  }
}

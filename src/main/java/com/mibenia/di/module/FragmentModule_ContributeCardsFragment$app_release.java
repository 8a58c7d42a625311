/*
 * Lets Dagger's Android support inject CardListFragment through a class-keyed map entry that
 * points at a dedicated subcomponent factory.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.cards.CardListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModule_ContributeCardsFragment$app_release.CardListFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCardsFragment$app_release {
  private FragmentModule_ContributeCardsFragment$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(CardListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CardListFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent declares no modules of its own, so CardListFragment injection draws on the
   * parent component's bindings plus the fragment instance.
   */
  @Subcomponent
  public interface CardListFragmentSubcomponent extends AndroidInjector<CardListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CardListFragment> {
    }
  }
}

/*
 * Registers injection for AddCardsListFragment. The @Binds method puts its subcomponent factory
 * into the multibound map of AndroidInjector factories under the fragment's class key, and the
 * subcomponent it creates injects that fragment.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.addcards.AddCardsListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModule_ContributeAddCardsListFragment$app_release.AddCardsListFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeAddCardsListFragment$app_release {
  private FragmentModule_ContributeAddCardsListFragment$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(AddCardsListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddCardsListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddCardsListFragmentSubcomponent extends AndroidInjector<AddCardsListFragment> {
    /**
     * create takes the AddCardsListFragment instance itself, so that fragment is available as a
     * binding inside the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddCardsListFragment> {
    }
  }
}

/*
 * Tells Dagger's Android support how to inject AddCardsFragment. The @Binds method files the
 * fragment's subcomponent factory in a map keyed by its class, and that subcomponent's inject call
 * fills the fragment's members.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.addcards.AddCardsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModule_ContributeAddCardsFragment$app_release.AddCardsFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeAddCardsFragment$app_release {
  /**
   * The module holds only abstract bindings, so no instance of it is ever needed.
   */
  private FragmentModule_ContributeAddCardsFragment$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(AddCardsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddCardsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddCardsFragmentSubcomponent extends AndroidInjector<AddCardsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddCardsFragment> {
    }
  }
}

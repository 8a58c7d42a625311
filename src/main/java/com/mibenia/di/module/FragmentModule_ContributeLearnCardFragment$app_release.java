package com.mibenia.di.module;

import com.mibenia.ui.fragments.learn.LearnDeckFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject LearnDeckFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeLearnCardFragment$app_release.LearnDeckFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeLearnCardFragment$app_release {
  private FragmentModule_ContributeLearnCardFragment$app_release() {}

  /**
   * The map key is LearnDeckFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(LearnDeckFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LearnDeckFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LearnDeckFragmentSubcomponent extends AndroidInjector<LearnDeckFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LearnDeckFragment> {
    }
  }
}

/*
 * Registers EditLearnDeckFragment with Dagger's Android injection by placing its subcomponent
 * factory in the class-keyed injector map.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.learn.EditLearnDeckFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModule_ContributeEditLearnDeckFragment$app_release.EditLearnDeckFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEditLearnDeckFragment$app_release {
  private FragmentModule_ContributeEditLearnDeckFragment$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(EditLearnDeckFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EditLearnDeckFragmentSubcomponent.Factory builder);

  /**
   * Each create call on its Factory builds a separate subcomponent for the given
   * EditLearnDeckFragment instance, whose inject method then fills that fragment's members.
   */
  @Subcomponent
  public interface EditLearnDeckFragmentSubcomponent extends AndroidInjector<EditLearnDeckFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditLearnDeckFragment> {
    }
  }
}

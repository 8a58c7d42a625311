/*
 * Hooks AuthFragment into Dagger's Android injection by mapping its class to a factory for a
 * subcomponent that injects AuthFragment instances.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.login.AuthFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModule_ContributeAuthFragment$app_release.AuthFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeAuthFragment$app_release {
  private FragmentModule_ContributeAuthFragment$app_release() {}

  /**
   * The map entry is keyed by exactly AuthFragment.class, and the value is the subcomponent
   * factory bound under the wider AndroidInjector.Factory<?> type.
   */
  @Binds
  @IntoMap
  @ClassKey(AuthFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AuthFragmentSubcomponent extends AndroidInjector<AuthFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthFragment> {
    }
  }
}

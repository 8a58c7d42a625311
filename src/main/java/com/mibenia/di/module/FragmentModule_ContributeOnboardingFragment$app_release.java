package com.mibenia.di.module;

import com.mibenia.ui.fragments.login.OnboardingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject OnboardingFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeOnboardingFragment$app_release.OnboardingFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeOnboardingFragment$app_release {
  private FragmentModule_ContributeOnboardingFragment$app_release() {}

  /**
   * The map key is OnboardingFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(OnboardingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnboardingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OnboardingFragmentSubcomponent extends AndroidInjector<OnboardingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnboardingFragment> {
    }
  }
}

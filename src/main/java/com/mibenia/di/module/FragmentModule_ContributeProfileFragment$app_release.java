package com.mibenia.di.module;

import com.mibenia.ui.fragments.profile.ProfileFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject ProfileFragment, looked up by its
 * class.
 */
@Module(
    subcomponents = FragmentModule_ContributeProfileFragment$app_release.ProfileFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeProfileFragment$app_release {
  private FragmentModule_ContributeProfileFragment$app_release() {}

  /**
   * The map key is ProfileFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(ProfileFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfileFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileFragment> {
    }
  }
}

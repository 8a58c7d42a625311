package com.mibenia.di.module;

import com.mibenia.ui.fragments.getmore.InviteFriendFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject InviteFriendFragment, looked up by
 * its class.
 */
@Module(
    subcomponents = FragmentModule_ContributeInviteFriendFragment$app_release.InviteFriendFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeInviteFriendFragment$app_release {
  private FragmentModule_ContributeInviteFriendFragment$app_release() {}

  /**
   * The map key is InviteFriendFragment.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(InviteFriendFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InviteFriendFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface InviteFriendFragmentSubcomponent extends AndroidInjector<InviteFriendFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InviteFriendFragment> {
    }
  }
}

package com.mibenia.di.module;

import com.mibenia.service.FCMService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that lets AndroidInjector inject FCMService, looked up by its class.
 */
@Module(
    subcomponents = FragmentModule_ContributeFCMService$app_release.FCMServiceSubcomponent.class
)
public abstract class FragmentModule_ContributeFCMService$app_release {
  private FragmentModule_ContributeFCMService$app_release() {}

  /**
   * The map key is FCMService.class. A duplicate key in this map fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(FCMService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FCMServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface FCMServiceSubcomponent extends AndroidInjector<FCMService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FCMService> {
    }
  }
}

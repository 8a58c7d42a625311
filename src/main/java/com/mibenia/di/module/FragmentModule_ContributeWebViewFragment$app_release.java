/*
 * Declares the Dagger subcomponent that injects WebViewFragment and places its factory in the
 * multibound map keyed by the fragment class.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.WebViewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeWebViewFragment$app_release.WebViewFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeWebViewFragment$app_release {
  private FragmentModule_ContributeWebViewFragment$app_release() {}

  /**
   * If a second module bound the same ClassKey into this map, Dagger would report a duplicate key
   * when building the component.
   */
  @Binds
  @IntoMap
  @ClassKey(WebViewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebViewFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WebViewFragmentSubcomponent extends AndroidInjector<WebViewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebViewFragment> {}
  }
}

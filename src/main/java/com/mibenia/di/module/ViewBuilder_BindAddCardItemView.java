/*
 * Declares a Dagger subcomponent that injects AddCardItemView and binds its factory into the
 * class-keyed injector map, so the view can be member-injected through dagger.android.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.addcards.AddCardItemView;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ViewBuilder_BindAddCardItemView.AddCardItemViewSubcomponent.class)
public abstract class ViewBuilder_BindAddCardItemView {
  private ViewBuilder_BindAddCardItemView() {}

  /**
   * The key is the exact view class, and it is how the injector map finds this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(AddCardItemView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddCardItemViewSubcomponent.Factory builder);

  @Subcomponent
  public interface AddCardItemViewSubcomponent extends AndroidInjector<AddCardItemView> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddCardItemView> {}
  }
}

/*
 * Registers a subcomponent that injects MainActivity and puts that subcomponent's factory into the
 * dagger.android map of injector factories. The map key is the MainActivity class, which is how an
 * injection request for that activity finds its injector.
 */
package com.mibenia.di.module;

import com.mibenia.ui.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMainActivity
{
    private ActivityBuilder_BindMainActivity()
    {
        // Prevents this class from being instantiated.
    }

    /**
     * Binds the subcomponent factory itself as the map value, so no wrapping code runs. A second
     * binding under the same class key would be a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity>
    {
        /**
         * Adds no methods of its own; building the injector for a MainActivity comes from
         * AndroidInjector.Factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainActivity>
        {
        }
    }
}

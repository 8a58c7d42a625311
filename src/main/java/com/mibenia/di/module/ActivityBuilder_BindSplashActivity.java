/*
 * Declares the subcomponent that injects SplashActivity and enters that subcomponent's factory
 * into the injector-factory map under SplashActivity.class. This lets dagger.android resolve the
 * splash screen's injector from its class.
 */
package com.mibenia.di.module;

import com.mibenia.ui.SplashActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityBuilder_BindSplashActivity
{
    private ActivityBuilder_BindSplashActivity()
    {
        // Prevents this class from being instantiated.
    }

    /**
     * The parameter type decides which factory is bound. Here both the class key and the factory
     * refer to SplashActivity.
     */
    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity>
    {
        /**
         * Inherits its creation method from AndroidInjector.Factory and adds nothing.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SplashActivity>
        {
        }
    }
}

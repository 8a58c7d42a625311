/*
 * Defines the singleton Dagger graph built from the network, application, activity, view and
 * fragment modules. The builder must receive the MMApplication before build(). Calling inject then
 * fills the application's injected fields. AndroidInjectionModule supplies the injector maps that
 * the contributed Android injectors register into.
 */
package com.mibenia.di.component

import com.mibenia.MMApplication
import com.mibenia.di.module.ActivityBuilder
import com.mibenia.di.module.ApplicationModule
import com.mibenia.di.module.FragmentModule
import com.mibenia.di.module.NetworkModule
import com.mibenia.di.module.ViewBuilder

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

@Singleton
@Component(modules = [
    AndroidInjectionModule::class,
    NetworkModule::class,
    ApplicationModule::class,
    ActivityBuilder::class,
    ViewBuilder::class,
    FragmentModule::class
])
interface ApplicationComponent {

    fun inject(application: MMApplication)

    @Component.Builder
    interface Builder {

        // Binding the instance lets every module take MMApplication as a parameter without a
        // provider method.
        @BindsInstance
        fun application(application: MMApplication): Builder

        fun build(): ApplicationComponent
    }
}

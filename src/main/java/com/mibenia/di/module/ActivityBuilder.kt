/*
 * Makes Dagger generate an injector subcomponent for each listed activity. The activity can then
 * inject itself through the Android injection helpers instead of being constructed by Dagger.
 */
package com.mibenia.di.module

import com.mibenia.ui.MainActivity
import com.mibenia.ui.SplashActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder {

    @ContributesAndroidInjector()
    abstract fun bindMainActivity(): MainActivity

    @ContributesAndroidInjector()
    abstract fun bindSplashActivity(): SplashActivity
}

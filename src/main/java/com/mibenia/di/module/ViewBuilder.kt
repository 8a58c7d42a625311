/*
 * Gives AddCardItemView its own generated injector so it can be injected like the fragments.
 */
package com.mibenia.di.module

import com.mibenia.ui.fragments.addcards.AddCardItemView
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ViewBuilder {
    @ContributesAndroidInjector
    abstract fun bindAddCardItemView(): AddCardItemView
}

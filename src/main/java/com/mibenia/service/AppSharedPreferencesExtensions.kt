/*
 * Convenience accessors for the add-card hint flag, all reading the same key with a default of
 * false.
 */
package com.mibenia.service

import com.mibenia.asObservableSafety
import io.reactivex.Observable

fun AppSharedPreferences.hasAddCardHintAppeared(): Boolean = getBoolean(AppSharedPreferences.KEY_ADD_CARD_HINT_APPEARED, false).get()

fun AppSharedPreferences.addCardHintAppearedObservable(): Observable<Boolean> = getBoolean(AppSharedPreferences.KEY_ADD_CARD_HINT_APPEARED, false).asObservableSafety()

/**
 * Writes only when the stored value differs from the requested one.
 */
fun AppSharedPreferences.setAddCardHintAppeared(value: Boolean) = getBoolean(AppSharedPreferences.KEY_ADD_CARD_HINT_APPEARED, false).run {
    if (this.get() != value) {
        this.set(value)
    }
}

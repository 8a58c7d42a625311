/*
 * Success handler for a Long result; accept ignores the value entirely.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

object AddCardSavedConsumer: Consumer<Long> {
    override fun accept(it: Long) {

    }
}

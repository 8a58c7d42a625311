/*
 * Logs each emitted string at debug level, appended to a fixed token-change message.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

import timber.log.Timber

object TokenChangeLogger : Consumer<String> {
    override fun accept(it: String) {
        Timber.d("Trigger load actual state by token changes " + it)
    }
}

/*
 * Error handler that prints the stack trace of a failed multi-card removal and does nothing else.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

internal object RemoveCardsErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}

/*
 * Error handler for a deck reset; prints the stack trace and does nothing else.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

internal object ResetLearnDeckErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}

/*
 * Error handler for the local save that follows a mark; it only prints the stack trace.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

internal object MarkErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}

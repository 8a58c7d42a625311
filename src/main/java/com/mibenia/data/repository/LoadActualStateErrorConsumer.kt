/*
 * Error handler that only prints the throwable's stack trace.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

object LoadActualStateErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

package com.mibenia.data.repository

import io.reactivex.functions.Consumer

object StackTraceConsumer : Consumer<Throwable> {
    /**
     * Prints the stack trace; the error is consumed, not rethrown.
     */
    override fun accept(it: Throwable) {
        it.printStackTrace()
    }
}

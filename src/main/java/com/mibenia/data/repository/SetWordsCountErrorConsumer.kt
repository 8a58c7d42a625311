/*
 * Error handler for setting the words count; prints the stack trace and does nothing else.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

internal object SetWordsCountErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}

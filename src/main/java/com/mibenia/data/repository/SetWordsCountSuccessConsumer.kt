/*
 * Success handler for setting the words count; the emitted number is ignored.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

internal object SetWordsCountSuccessConsumer : Consumer<Long> {

    override fun accept(t: Long) {
        // do nothing
    }
}

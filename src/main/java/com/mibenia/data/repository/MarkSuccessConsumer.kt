/*
 * Success handler for the save that follows a mark; the saved value is ignored.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

internal object MarkSuccessConsumer : Consumer<Long> {

    override fun accept(t: Long) {
        //do nothing
    }
}

/*
 * Success handler for a multi-card removal; the emitted number is ignored.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

internal object RemoveCardsSuccessConsumer : Consumer<Long> {

    override fun accept(t: Long) {
        // do nothing
    }
}

/*
 * Success handler that accepts the resulting deck and discards it, so no further work follows.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Consumer

internal object RemoveCardSuccessConsumer : Consumer<LearnDeck> {

    override fun accept(t: LearnDeck) {
        // do nothing
    }
}

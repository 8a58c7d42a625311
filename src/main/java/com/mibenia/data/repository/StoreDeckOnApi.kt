/*
 * Per-deck step of StoreDecksOnApi. It hands one deck to repository.storeLearnDeckOnApi, which
 * yields the deck paired with a Boolean.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class StoreDeckOnApi(private val owner: StoreDecksOnApi)
    : Function<LearnDeck, SingleSource<out Pair<LearnDeck, Boolean>>> {
    override fun apply(it: LearnDeck) = owner.repository.storeLearnDeckOnApi(it)
}

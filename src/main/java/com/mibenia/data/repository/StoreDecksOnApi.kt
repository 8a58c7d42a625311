/*
 * Stores every deck of a list on the api through StoreDeckOnApi and collects the resulting
 * deck/flag pairs into one list.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.Flowable
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class StoreDecksOnApi(val repository: LearnDeckRepository)
    : Function<List<LearnDeck>, SingleSource<out List<Pair<LearnDeck, Boolean>>>> {
    /**
     * flatMapSingle merges the per-deck results, so their order may not follow the input, and an
     * error for any deck fails the whole list.
     */
    override fun apply(it: List<LearnDeck>) =
            Flowable.fromIterable(it)
                    .flatMapSingle(StoreDeckOnApi(this))
                    .toList()
}

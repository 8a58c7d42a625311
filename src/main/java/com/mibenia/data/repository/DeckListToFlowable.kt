/*
 * Turns a LearnDeck list into a Flowable that emits each deck in list order. An empty list
 * completes without emitting.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.Flowable
import io.reactivex.functions.Function

import org.reactivestreams.Publisher

object DeckListToFlowable :
        Function<List<LearnDeck>, Publisher<out LearnDeck>> {
    override fun apply(it: List<LearnDeck>): Publisher<out LearnDeck> {
        return Flowable.fromIterable(it)
    }

}

/*
 * Pairs each emitted deck with a fixed true flag, passing the deck itself through unchanged.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Function

internal object DeckWithFlagMapper : Function<LearnDeck, Pair<LearnDeck, Boolean>> {
    override fun apply(it: LearnDeck): Pair<LearnDeck, Boolean> {
        return Pair(it, true)
    }
}

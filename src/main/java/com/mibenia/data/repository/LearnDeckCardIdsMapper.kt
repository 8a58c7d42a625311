/*
 * Flattens a list of decks into one list of all their card ids, in deck order, keeping duplicates.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Function

internal object LearnDeckCardIdsMapper : Function<List<LearnDeck>, List<String>> {

    override fun apply(it: List<LearnDeck>): List<String> = it.flatMap { it.cards.map { it.id } }
}

/*
 * Drops the Boolean from each deck/flag pair and keeps the decks in their original order.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Function

object FirstOfPairs :
        Function<List<Pair<LearnDeck, Boolean>>, List<LearnDeck>> {
    override fun apply(pairList: List<Pair<LearnDeck, Boolean>>) = pairList.map { it.first }
}

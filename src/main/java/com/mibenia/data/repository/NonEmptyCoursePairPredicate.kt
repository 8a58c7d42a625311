/*
 * Passes a pair only when its string is non-empty and its deck list holds at least one deck.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Predicate

object NonEmptyCoursePairPredicate : Predicate<Pair<String, List<LearnDeck>>> {
    override fun test(pair: Pair<String, List<LearnDeck>>): Boolean {
        return pair.first.length > 0 && pair.second.isNotEmpty()
    }
}

/*
 * Combines a String and a LearnDeck list into one Pair, with the string first.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.BiFunction

object CourseDeckPairer: BiFunction<String, List<LearnDeck>, Pair<String, List<LearnDeck>>> {
    override fun apply(t1: String, t2: List<LearnDeck>) = Pair(t1, t2)
}

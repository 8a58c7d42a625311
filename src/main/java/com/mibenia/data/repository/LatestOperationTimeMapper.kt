/*
 * Returns the newest last-operation time, in epoch milliseconds, among the decks given at
 * construction; the emitted list is ignored.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck
import com.mibenia.parseDateISO8601

import io.reactivex.functions.Function

import java.util.Date

internal class LatestOperationTimeMapper(private val deckList: List<LearnDeck>) : Function<List<Long>, Long> {

    /**
     * A null parse result counts as the current moment, and an empty deck list gives 0.
     */
    override fun apply(it: List<Long>): Long = deckList.map { it.lastOperationDate.parseDateISO8601() ?: Date() }.map { it.time }.maxOrNull() ?: 0
}

/*
 * Ignores the emitted number and always returns the deck supplied at construction, turning a
 * numeric result back into that deck.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Function

internal class UpdatedDeckProvider(private val updatedDeck: LearnDeck) : Function<Long, LearnDeck> {

    override fun apply(it: Long): LearnDeck = updatedDeck
}

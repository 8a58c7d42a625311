/*
 * Builds the server mark request for one card from a user-and-deck pair. From the pair only the
 * user's date offset is read; the deck, card id and reaction come from the constructor. The action
 * is logged before the request, and each deck the request emits goes to MarkResponseConsumer for
 * saving.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.UserEntity
import com.mibenia.data.model.response.LearnDeck
import com.mibenia.service.LearnAPI

import io.reactivex.functions.Function

import org.reactivestreams.Publisher

internal class MarkFunction(
    val repository: LearnDeckRepository,
    private val learnDeck: LearnDeck,
    private val cardId: String,
    private val reaction: LearnAPI.CardAction,
    private val lifeTimeInSeconds: Long
) : Function<Pair<UserEntity, LearnDeck>, Publisher<out LearnDeck>> {

    override fun apply(it: Pair<UserEntity, LearnDeck>): Publisher<out LearnDeck> {
        val dateOffset = it.first.dateOffset

        // Gives null when no card has this id, and that null is still passed to logAction.
        val card = learnDeck.cards.find { it.id == cardId }
        repository.logAction(card, reaction, lifeTimeInSeconds)
        return repository.learnAPI.mark(learnDeck, cardId, reaction, dateOffset).doOnNext(MarkResponseConsumer(this))
    }
}

/*
 * Once a deck reset completes, passes the returned deck to the repository's updateState, then logs
 * an info line under the repository's tag.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class ResetLearnDeckConsumer(
    private val resetDeck: LearnDeck,
    private val repository: LearnDeckRepository
) : Consumer<LearnDeck> {

    override fun accept(t: LearnDeck) {
        repository.updateState(t)
        // The message names the course id of the deck the reset was requested for, not of the deck
        // returned.
        Timber.tag(repository.logTag).i("LearnDeck id:${resetDeck.courseId} has been reset.")
    }
}

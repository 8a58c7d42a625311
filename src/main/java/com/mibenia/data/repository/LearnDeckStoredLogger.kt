/*
 * Logs at debug level how many entries the emitted list holds once decks are stored.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object LearnDeckStoredLogger : Consumer<List<Long>> {
    override fun accept(t: List<Long>) = Timber.d("LearnDeck items ${t.size} has stored ")
}

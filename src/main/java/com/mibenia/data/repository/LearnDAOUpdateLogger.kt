/*
 * Side-effect consumer that logs, at debug level, how many decks an emitted list holds.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Consumer

import timber.log.Timber

object LearnDAOUpdateLogger : Consumer<List<LearnDeck>> {
    override fun accept(list: List<LearnDeck>) = Timber.d("Trigger store by LearnDAO update ${list.size}")
}

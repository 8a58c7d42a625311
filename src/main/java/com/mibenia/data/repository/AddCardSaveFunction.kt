/*
 * Persists a learn deck through the repository's learnDAO, first logging how many cards it holds.
 * The save is subscribed on the IO scheduler, and the step emits that save's Long result.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.response.LearnDeck

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class AddCardSaveFunction(private val content: ContentModel, private val repository: LearnDeckRepository)
    : Function<LearnDeck, SingleSource<out Long>> {
    override fun apply(it: LearnDeck): SingleSource<Long> {
        Timber.tag(repository.logTag).i("cards count to update ${it.cards.size}")
        return repository.learnDAO.save(it).subscribeOn(Schedulers.io())
    }
}

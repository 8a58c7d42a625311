/*
 * Saves each deck returned by the mark request through the owning MarkFunction's repository DAO,
 * on the IO scheduler.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class MarkResponseConsumer(private val owner: MarkFunction) : Consumer<LearnDeck> {

    override fun accept(t: LearnDeck) {
        // The save is not awaited; its result goes to MarkSuccessConsumer, and a failure is only
        // printed.
        owner.repository.learnDAO.save(t)
            .subscribeOn(Schedulers.io())
            .subscribe(MarkSuccessConsumer, MarkErrorConsumer)
    }
}

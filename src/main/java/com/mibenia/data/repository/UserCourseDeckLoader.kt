/*
 * Resolves the learn deck for a user's current course and emits the user paired with it. The
 * lookup runs on learnDAO on the IO scheduler, uses an empty id when the user has no course, and
 * creates a deck when none is found.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.UserEntity
import com.mibenia.data.model.response.LearnDeck

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class UserCourseDeckLoader(val repository: LearnDeckRepository) :
        Function<UserEntity, SingleSource<out Pair<UserEntity, LearnDeck>>> {

    override fun apply(user: UserEntity): SingleSource<out Pair<UserEntity, LearnDeck>> {

        val currentCourseId = user.course?.id ?: ""

        // toSingle turns an empty Maybe into a NoSuchElementException, so onErrorResumeNext
        // creates a deck both when none is stored and when the query itself fails.
        val deckOrCreate =
                repository
                        .learnDAO
                        .queryByCourseIdMaybe(currentCourseId)
                        .subscribeOn(Schedulers.io())
                        .toSingle().onErrorResumeNext(
                                CreateDeckOnError(
                                        this,
                                        currentCourseId
                                )
                        )

        return deckOrCreate.map(
                PairWithUser(
                        user
                )
        )
    }

}

/*
 * Recovers from any throwable by switching to the repository's createLearningDeck for the captured
 * courseId.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.response.LearnDeck

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class CreateDeckOnError(private val owner: UserCourseDeckLoader, private val courseId: String):
        Function<Throwable, SingleSource<out LearnDeck>> {
    override fun apply(it: Throwable) = owner.repository.createLearningDeck(courseId)
}

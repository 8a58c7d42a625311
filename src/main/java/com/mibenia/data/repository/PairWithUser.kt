/*
 * Map step that attaches the user captured at construction to each emitted deck. It returns
 * Pair(user, deck) in that order.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.UserEntity
import com.mibenia.data.model.response.LearnDeck

import io.reactivex.functions.Function

class PairWithUser(private val user: UserEntity) : Function<LearnDeck, Pair<UserEntity, LearnDeck>> {
    override fun apply(learnDeck: LearnDeck): Pair<UserEntity, LearnDeck> {
        return Pair(user, learnDeck)
    }

}

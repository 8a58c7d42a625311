/*
 * Pairs the invited name with one more than the user's maxAvailableNewCards, so a value of 5 gives
 * 6.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.UserEntity

import io.reactivex.functions.Function

internal class ReferralPairMapper(private val invitedName: String) : Function<UserEntity, Pair<String, Int>> {

    override fun apply(it: UserEntity): Pair<String, Int> = Pair(invitedName, it.maxAvailableNewCards + 1)
}

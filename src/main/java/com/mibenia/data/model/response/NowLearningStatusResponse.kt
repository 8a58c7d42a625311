/*
 * Holds mutable learning-progress counters and an empty flag; every field defaults to zero or
 * false, so it can be built with no arguments.
 */
package com.mibenia.data.model.response

data class NowLearningStatusResponse(
    var dailyStreak: Int = 0,
    var sentencesLearned: Int = 0,
    var isEmpty: Boolean = false,
    var reviewCardsLeft: Int = 0,
    var newCardsLeft: Int = 0,
    var underwhelmingNewCardsCount: Int = 0,
)

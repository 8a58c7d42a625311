/*
 * Streak count and an optional error value, defaulting to zero and null.
 */
package com.mibenia.ui.fragments.streak

data class StreakState (
    var dailyStreak: Int = 0,
    var error: Int? = null
)

/*
 * Mutable card-limit state: daily limit one, no subscription, no error.
 */
package com.mibenia.ui.fragments.managecards

data class ManageFragmentState(
    var dailyCardLimit: Int = 1,
    var userHasSubscription: Boolean = false,
    var isAboveLimit: Boolean = false,
    var error: Int? = null
)

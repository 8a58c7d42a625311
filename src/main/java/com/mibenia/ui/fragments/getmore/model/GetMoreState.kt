/*
 * Holds the daily card limit and an optional error value for one screen.
 */
package com.mibenia.ui.fragments.getmore.model

data class GetMoreState(
    var maxCardsPerDay: Int = 0,
    var error: Int? = null
)

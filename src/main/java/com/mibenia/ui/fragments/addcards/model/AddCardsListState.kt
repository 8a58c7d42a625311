/*
 * Mutable holder pairing suggestion cards with an optional integer error value.
 */
package com.mibenia.ui.fragments.addcards.model

import com.mibenia.data.model.SuggestionCard

class AddCardsListState(
    var cards: List<SuggestionCard> = emptyList(),
    var error: Int? = null
)

/*
 * Holds a search's deck results, card results or integer error, each null until assigned.
 */
package com.mibenia.ui.fragments.search

import com.mibenia.data.model.Content
import com.mibenia.data.model.DeckEntity

class SearchResultState(
    var decks: List<DeckEntity>? = null,
    var cards: List<Content>? = null,
    var error: Int? = null,
)

/*
 * Mutable result holder for optional paged cards, optional selected cards and an optional integer
 * error code.
 */
package com.mibenia.ui.fragments.cards

import androidx.paging.PagedList
import com.mibenia.data.model.ContentModel

class CardsResultState(
    var cards: PagedList<ContentModel>? = null,
    var selectedCards: List<ContentModel>? = null,
    var error: Int? = null
)

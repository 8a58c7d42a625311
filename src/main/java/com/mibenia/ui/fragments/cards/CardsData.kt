/*
 * Pairs an optional paged card list with an optional integer error code.
 */
package com.mibenia.ui.fragments.cards

import androidx.paging.PagedList
import com.mibenia.data.model.ContentModel

data class CardsData(var cards: PagedList<ContentModel>? = null, var error: Int? = null)

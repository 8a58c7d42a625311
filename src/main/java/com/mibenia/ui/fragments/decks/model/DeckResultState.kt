/*
 * Mutable holder for a paged deck list or an integer error, both nullable.
 */
package com.mibenia.ui.fragments.decks.model

import androidx.paging.PagedList
import com.mibenia.data.model.DeckEntity

class DeckResultState(var decks: PagedList<DeckEntity>? = null,
                      var error: Int? = null)

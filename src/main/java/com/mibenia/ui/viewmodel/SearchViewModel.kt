/*
 * Holds search UI state in a MutableStateFlow that starts as a default SearchResultState,
 * alongside the deck and card repositories it is built with.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.DecksRepository
import com.mibenia.ui.fragments.search.SearchResultState
import kotlinx.coroutines.flow.MutableStateFlow

class SearchViewModel(
    private val decksRepository: DecksRepository,
    private val cardsRepository: CardsRepository
) : AppViewModel() {

    val searchStatus = MutableStateFlow(SearchResultState())

}

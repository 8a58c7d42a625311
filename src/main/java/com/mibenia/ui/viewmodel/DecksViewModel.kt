/*
 * Mirrors the decks repository into a StateFlow. Each repository result becomes a DeckResultState
 * holding either the decks or an error string resource. loadDecks only triggers the repository,
 * and its result reaches deckStatus through this subscription.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.data.DataResult
import com.mibenia.data.repository.DecksRepository
import com.mibenia.ui.fragments.decks.model.DeckResultState
import kotlinx.coroutines.flow.MutableStateFlow

class DecksViewModel(private val decksRepository: DecksRepository) : AppViewModel() {

    private val tag = "DecksViewModel"

    val deckStatus = MutableStateFlow(DeckResultState())

    init {
        val disposable = decksRepository.observe()
                .map {
                    when (it) {
                        is DataResult.Success -> DeckResultState(decks = it.data)
                        is DataResult.Error -> DeckResultState(error = R.string.error)
                    }
                }
                .subscribe {
                    // No schedulers are set, so the value is written on whichever thread the
                    // repository emits on.
                    deckStatus.value = it
                }

        addDisposable(disposable)
    }

    fun loadDecks(searchText: String? = null) {
        decksRepository.loadDecks(searchText)
    }
}

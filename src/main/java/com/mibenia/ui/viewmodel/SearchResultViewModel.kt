/*
 * Turns repository streams into UI state for search results. Deck results feed deckResultStatus.
 * Card results are joined with the learn deck's cards to feed cardResultStatus. Both flows start
 * from default states, and Rx subscriptions set up in init and registered through addDisposable
 * update them. The search methods only start repository loads, and their results come back through
 * the same observed streams rather than as return values. Selection checks and changes go straight
 * to the learn repository, with the search-list source attached.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.analytics.action.Source
import com.mibenia.data.DataResult
import com.mibenia.data.model.ContentModel
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.DecksRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.ui.fragments.cards.CardsData
import com.mibenia.ui.fragments.cards.CardsResultState
import com.mibenia.ui.fragments.decks.model.DeckResultState
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow

class SearchResultViewModel(
    private val decksRepository: DecksRepository,
    private val learnRepository: LearnDeckRepository,
    private val cardsRepository: CardsRepository
) : AppViewModel() {

    /**
     * Both flows hold a default value, so collectors get a state before any repository emission
     * arrives; the init subscriptions overwrite it.
     */
    val deckResultStatus = MutableStateFlow(DeckResultState())
    val cardResultStatus = MutableStateFlow(CardsResultState())

    init {
        addDisposable(
            decksRepository.observe().map { result ->
                when (result) {
                    is DataResult.Success -> {
                        DeckResultState(result.data)
                    }
                    is DataResult.Error -> {
                        // An error keeps no deck data, only the error string resource.
                        DeckResultState(null, R.string.error)
                    }
                }

            }.subscribe(Consumer {
                deckResultStatus.value = it
            })
        )
        // combineLatest emits only after both the cards and the learn-deck streams have each
        // emitted once. After that it emits on every later emission of either, pairing the newest
        // card list with the newest selected cards. An error from either source sets the error
        // state and ends the combined stream.
        addDisposable(
            Observable.combineLatest(
                cardsObservable,
                learnObservable,
                BiFunction<CardsData, List<ContentModel>, CardsResultState> { cards, selectedCards ->
                    CardsResultState(cards.cards, selectedCards, cards.error)
                }
            ).subscribe(
                { cardResultStatus.value = it },
                { e ->
                    cardResultStatus.value = CardsResultState(null, null, R.string.error)
                    e.printStackTrace()
                }
            )

        )
    }

    /**
     * This is a getter with no backing field, so init can read it even though it is declared
     * later, and each read builds a new chain. A learn-deck error maps to an empty id list, so the
     * selected cards come out empty instead of failing.
     */
    private val learnObservable: Observable<List<ContentModel>>
        get() = learnRepository.observe().map { result ->
            when (result) {
                is DataResult.Success -> {
                    result.data.cards.map { it.id }
                }
                is DataResult.Error -> {
                    mutableListOf()
                }
            }
        }.flatMapSingle {
            // Each id list is turned into card models on the io scheduler; for example, ids [a, b]
            // yield the cards fetched for a and b.
            cardsRepository.getCardsByIdSingle(it).subscribeOn(Schedulers.io())
        }

    private val cardsObservable: Observable<CardsData>
        get() = cardsRepository.observe().map { result ->
            when (result) {
                is DataResult.Success -> CardsData(result.data)
                is DataResult.Error -> CardsData(null, R.string.error)
            }
        }

    /**
     * Nothing is returned; deckResultStatus changes only when decksRepository.observe() emits.
     */
    fun searchInDecks(searchText: String) {
        decksRepository.loadDecks(searchText)
    }

    /**
     * Results reach cardResultStatus only through cardsRepository.observe(), and only after the
     * learn stream has also emitted.
     */
    fun searchInCards(searchText: String) {
        cardsRepository.loadCards(null, searchText)
    }

    fun cardInDeck(card: ContentModel): Boolean {
        return learnRepository.cardInDeck(card)
    }

    fun updateSelection(card: ContentModel) {
        learnRepository.updateSelection(card, Source.search_list)
    }
}

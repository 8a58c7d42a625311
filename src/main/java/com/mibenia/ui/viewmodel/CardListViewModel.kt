/*
 * Holds a screen's card list and the cards chosen for learning in one StateFlow. Two repository
 * streams, all cards and the learning deck resolved into full cards, are merged with combineLatest
 * into CardsResultState. loadCardsBy and updateSelection only push changes into the repositories,
 * and this view model sees results only through those streams.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.analytics.action.Source
import com.mibenia.data.DataResult
import com.mibenia.data.model.ContentModel
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.ui.fragments.cards.CardsData
import com.mibenia.ui.fragments.cards.CardsResultState
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CardListViewModel(
    private val learningRepository: LearnDeckRepository,
    private val cardsRepository: CardsRepository
) : AppViewModel() {

    private val logTag = "CardListViewModel"
    private val cardsStatus = MutableStateFlow(CardsResultState())

    val cardsFlow: StateFlow<CardsResultState> = cardsStatus

    /**
     * combineLatest emits nothing until both streams have emitted once, then emits on every
     * emission of either. An error from either stream sets the error state and ends the
     * subscription, so later repository updates are no longer seen.
     */
    init {
        addDisposable(
            Observable
                .combineLatest(
                    getCardsObservable(),
                    getLearnObservable(),
                    BiFunction<CardsData, List<ContentModel>, CardsResultState>{ cards, learnedCards ->
                        CardsResultState(cards.cards, learnedCards, cards.error)
                    }
                )
                .subscribe({
                    cardsStatus.value = it
                }, {
                    cardsStatus.value = CardsResultState(error = R.string.error)
                    it.printStackTrace()
                })
        )
    }

    private fun getLearnObservable() = learningRepository.observe()
        .map {
            // An error from the deck becomes an empty id list rather than ending the stream.
            when (it) {
                is DataResult.Success -> {
                    // Only the ids are kept, and the full cards are fetched again below.
                    it.data.cards.map { card -> card.id }
                }
                is DataResult.Error -> ArrayList()
            }
        }
        .flatMapSingle {
            // flatMapSingle runs these lookups concurrently on the io scheduler, so when the deck
            // changes quickly an older lookup can finish after a newer one.
            cardsRepository.getCardsByIdSingle(it)
                .subscribeOn(Schedulers.io())
        }

    private fun getCardsObservable() = cardsRepository.observe()
        .map {
            // An error is passed on as data with R.string.error instead of failing the stream.
            when (it) {
                is DataResult.Success -> CardsData(cards = it.data)
                is DataResult.Error -> CardsData(error = R.string.error)
            }
        }
    fun loadCardsBy(deckId: String) {
        cardsRepository.loadCards(deckId)
    }

    fun updateSelection(card: ContentModel?) {
        learningRepository.updateSelection(card, Source.list)
    }

    fun cardInDeck(card: ContentModel?) = learningRepository.cardInDeck(card)
}

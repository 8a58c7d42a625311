/*
 * Drives the suggestion-card screen by relaying the suggestion interactor's streams and forwarding
 * user actions to it. The constructor subscribes to data groups, stage changes and heat-map words
 * for the view model's lifetime, and errors are only printed. Refreshing starts from onCreate, and
 * add, skip, sync and paging calls go straight through to the interactor.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.SuggestedCardListOpenedEvent
import com.mibenia.data.model.Stage
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.SuggestionGroup
import com.mibenia.data.repository.UserRepository
import com.mibenia.service.SuggestionCardsInteractor
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class AddCardsViewModel(
    private val suggestionsInteractor: SuggestionCardsInteractor,
    private val userRepository: UserRepository,
    private val analytics: AnalyticsInteractor
) : AppViewModel() {
    /**
     * As a BehaviorSubject, it replays the latest group list to each new subscriber.
     */
    val suggestionDataSubject =
        BehaviorSubject.create<List<SuggestionGroup>>()

    /**
     * Emits true whenever the stage reaches HeatMap, and for each heat-map word list emits true
     * only when that list is non-empty; late subscribers get no replay.
     */
    val heatMapReady = PublishSubject.create<Boolean>()

    init {
        suggestionsInteractor.observableDataGroups.subscribe({
            suggestionDataSubject.onNext(it)
        }, {
            it.printStackTrace()
        }).addDisposable()

        suggestionsInteractor.stageSubject.filter {
            it == Stage.HeatMap
        }.subscribe({
            heatMapReady.onNext(true)
        }, {
            it.printStackTrace()
        }).addDisposable()

        suggestionsInteractor.heatMapWordsSubject.subscribe({
            heatMapReady.onNext(it.isNotEmpty())
        }, {
            it.printStackTrace()
        }).addDisposable()
    }

    fun onCreate() {
        suggestionsInteractor.refreshSuggestions()
    }

    fun observeWordsCount(): BehaviorSubject<Int> {
        return suggestionsInteractor.wordsCountSubject
    }

    /**
     * A null card is ignored. The third argument is the inverse of byClick, so a click passes
     * false; skip below follows the same rule.
     */
    fun addCard(card: SuggestionCard?, index: Int, byClick: Boolean) {
        card?.let {
            suggestionsInteractor.add(it, index, !byClick)
        }
    }

    fun skip(card: SuggestionCard?, index: Int, byClick: Boolean) {
        card?.let {
            suggestionsInteractor.skip(it, index, !byClick)
        }
    }

    fun getDictionaryUrl(text: String): String? {
        val
            userState = userRepository.getStateData()
        val dictionary = userState?.course?.dictionary
        return dictionary?.url?.let { "$it/$text" }
    }

    fun sync() {
        suggestionsInteractor.sync()
    }

    fun loadNextSuggestion() {
        suggestionsInteractor.loadNextSuggestions()
    }

    /**
     * Reports the interactor flag that AddCardsListViewModel.save sets to true after adding a
     * selection.
     */
    fun cardListHasAdded(): Boolean {
        return suggestionsInteractor.cardListHasAdded
    }

    fun onSuggestionCountClick(word: SuggestionCard.UnknownWord) {
        val event = SuggestedCardListOpenedEvent(
            frequencyIndex = word.frequencyIndex,
            cardsCount = word.cardsCount,
        )
        analytics.logEvent(event)
    }
}

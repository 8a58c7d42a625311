/*
 * Backs the screen that lists suggestion cards for one word. getCards loads the cards on an IO
 * thread into a StateFlow. The user then toggles cards into a shared selection set, and save
 * commits that selection. The loaded word is kept so that save can log an analytics event with its
 * frequency index and the number of cards chosen, which means getCards must run before save.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.SuggestedCardAddedMultipleEvent
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.WordEntity
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.data.repository.UserRepository
import com.mibenia.service.SuggestionCardsInteractor
import com.mibenia.ui.fragments.addcards.AddCardsFragment
import com.mibenia.ui.fragments.addcards.model.AddCardsListState
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.min

class AddCardsListViewModel(
    private val userRepository: UserRepository,
    private val suggestionInteractor: SuggestionCardsInteractor,
    private val analytics: AnalyticsInteractor,
) : AppViewModel() {
    /**
     * Set by getCards; while it is null, trackSave logs nothing.
     */
    private var selectedWord: WordEntity? = null

    private val _state: MutableStateFlow<AddCardsListState> =
        MutableStateFlow(AddCardsListState())

    val stateFlow: StateFlow<AddCardsListState>
        get() = _state

    private val logTag = "AddCardsListViewModel"

    /**
     * Requests at most AddCardsFragment.cardsCounterLimit cards: a word with cardsCount 3 asks for
     * 3, and a larger count is capped at the limit. A success replaces the whole state, and any
     * failure in the chain replaces it with a state that carries only the error string.
     */
    fun getCards(word: WordEntity) {
        selectedWord = word
        userRepository.getUserCourseMaybe()
            .flatMapSingle {
                suggestionInteractor.getCardsByWordRequest(
                    it,
                    word,
                    min(word.cardsCount, AddCardsFragment.cardsCounterLimit)
                )
            }
            .map {
                AddCardsListState(it)
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    _state.value = it
                },
                {
                    _state.value = AddCardsListState(
                        error = R.string.error,
                    )
                    it.printStackTrace()
                }
            ).addDisposable()
    }

    /**
     * Holds one mutable set that selectCard edits in place and then re-emits, so subscribers
     * receive the same instance each time; it starts empty.
     */
    val selectedCardsSubject = BehaviorSubject.createDefault<MutableSet<SuggestionCard>>(mutableSetOf())

    /**
     * Returns null when the state, course, dictionary or its url is missing; otherwise it joins
     * the url and text with a slash, so base and cat give base/cat.
     */
    fun getDictionaryUrl(text: String): String? {
        val
            userState = userRepository.getStateData()
        val dictionary = userState?.course?.dictionary
        return dictionary?.url?.let { "$it/$text" }
    }

    fun hasAdded(data: SuggestionCard) =
        selectedCardsSubject.value?.contains(data) ?: false

    /**
     * A card already in the set is removed and any other card is added, then the set is pushed
     * again so observers refresh.
     */
    fun selectCard(card: SuggestionCard) {
        selectedCardsSubject.value?.let {
            if (it.contains(card)) {
                it.remove(card)
            } else {
                it.add(card)
            }
            selectedCardsSubject.onNext(it)
        }
    }

    fun observeLoading(): PublishSubject<LoadVideoResponse> =
        suggestionInteractor.loadingFileSubject

    fun onVideoPlayingError(selectedCard: SuggestionCard?) {
        suggestionInteractor.onVideoPlayingError(selectedCard)
    }

    fun loadFileAsync(suggestionCard: SuggestionCard, force: Boolean) {
        suggestionInteractor.setActiveDownload(suggestionCard.id)
        suggestionInteractor.loadFileAsync(suggestionCard, force)
    }

    /**
     * Does nothing when the selection is empty; otherwise it logs the event first, then hands a
     * list copy to the interactor and sets its cardListHasAdded flag.
     */
    fun save() {
        selectedCardsSubject.value?.let {
            if (it.isNotEmpty()) {
                trackSave(it)
                suggestionInteractor.addAll(it.toList())
                suggestionInteractor.cardListHasAdded = true
            }
        }
    }

    private fun trackSave(data: Set<Any>) {
        selectedWord?.let {
            val event = SuggestedCardAddedMultipleEvent(
                frequencyIndex = it.frequencyIndex,
                cardsCount = data.size,
            )
            analytics.logEvent(event)
        }
    }
}

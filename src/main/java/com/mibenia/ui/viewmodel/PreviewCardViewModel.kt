/*
 * Shows one card and tracks whether it belongs to the learning deck, combining a card loaded by id
 * with the deck stream from the learning repository. Both sources publish a PreviewCardState into
 * the same state subject, and the card loaded last is cached so that later deck updates can
 * recompute membership. Add and remove act on that cached card and also log an analytics event.
 * Video file loading and dictionary URL building are separate side paths.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.CardAddEvent
import com.mibenia.analytics.action.CardRemoveEvent
import com.mibenia.analytics.action.Source
import com.mibenia.data.DataResult
import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.response.LearnDeck
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.ui.fragments.cards.PreviewCardState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class PreviewCardViewModel(
    private val analytics: AnalyticsInteractor,
    private val userRepository: UserRepository,
    private val cardRepository: CardsRepository,
    private val learnRepository: LearnDeckRepository
) : AppViewModel() {

    /**
     * Set only by loadCard; until then it is null, so add and remove do nothing and deck updates
     * emit states with no content.
     */
    private var cardEntity: ContentModel? = null

    private var learnDeck: LearnDeck? = null

    /**
     * Receives states from both the deck subscription and loadCard, so a subscriber sees whichever
     * emitted last, and it is replayed to new subscribers.
     */
    val state = BehaviorSubject.create<PreviewCardState>()
    val loadVideoStateSubject: BehaviorSubject<LoadVideoResponse> = BehaviorSubject.create()
    private val logTag = "PreviewCardViewModel"

    init {
        // Lives for the whole view model and is released through addDisposable; no scheduler is
        // set, so states arrive on whatever thread observe() emits on.
        val disposable = learnRepository
            .observe()
            .map(this::processCurrentState)
            .subscribe(state::onNext, {
                // An error ends this subscription, so after it deck changes no longer update the
                // state.
                state.onNext(
                    PreviewCardState(
                        error = R.string.error
                    )
                )
            })

        addDisposable(disposable)
    }

    /**
     * A success caches the deck and rebuilds the state from the cached card; an error drops any
     * content and carries only the error string.
     */
    private fun processCurrentState(result: DataResult<LearnDeck>): PreviewCardState {
        when (result) {
            is DataResult.Success -> {
                this.learnDeck = result.data
                // Read once into a local so that the content and the membership check use the same
                // card.
                val cardEntity = this.cardEntity
                return PreviewCardState(
                    content = cardEntity,
                    inLearningDeck = learnRepository.cardInDeck(cardEntity)
                )
            }
            is DataResult.Error -> {
                return PreviewCardState(
                    error = R.string.error
                )
            }
        }
    }

    fun loadCard(id: String) {
        val disposable = cardRepository.loadCardById(id)
            .map {
                // This runs on the io scheduler, before observeOn, so the cache is written off the
                // main thread.
                cardEntity = it
                PreviewCardState(
                    content = cardEntity,
                    inLearningDeck = learnRepository.cardInDeck(cardEntity)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(state::onNext, {
                state.onNext(PreviewCardState(
                    error = R.string.error
                ))
            })
        addDisposable(disposable)
    }

    fun removeCardFromLearning() {
        // These methods emit no state themselves.
        cardEntity?.let {
            analytics.logEvent(CardRemoveEvent(it, Source.preview))
            learnRepository.removeCard(it)
        }
    }

    fun addCardToLearning() {
        cardEntity?.let {
            analytics.logEvent(CardAddEvent(it, Source.preview))
            learnRepository.addCard(it)
        }
    }

    fun loadVideoFile(cardId: String, url: String, hasPermissions: Boolean) {
        val disposable = learnRepository.loadFile(cardId, url, hasPermissions)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadVideoStateSubject.onNext(it)
            }, {
                // A failure is only printed, so loadVideoStateSubject gets no value for this
                // request.
                it.printStackTrace()
            })
        addDisposable(disposable)
    }

    fun getDictionaryUrl(text: String): String? {
        // A null anywhere in the chain gives no URL.
        return userRepository.getStateData()?.course?.dictionary?.url?.let { it + "/" + text }
    }
}

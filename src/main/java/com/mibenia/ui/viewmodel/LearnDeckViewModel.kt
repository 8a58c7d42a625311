/*
 * Runs one daily learning-deck session: it loads the deck status for a deck type, loads that
 * deck's cards, and publishes both together as a LearnDeckState on stateSubject. The front card of
 * that state's content list is the current card. Marking a card reports it with the seconds since
 * the last load, then drops it from the front and re-emits the state. An emptied deck triggers a
 * fresh load. Video-load results reach loadVideoStateSubject only when they belong to the current
 * card, and removing a card reloads the whole deck.
 */
package com.mibenia.ui.viewmodel

import android.os.Parcelable
import android.util.SparseArray

import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.CardRemoveEvent
import com.mibenia.analytics.action.Source
import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.LearnAPI
import com.mibenia.ui.fragments.learn.model.LearnDeckState

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

class LearnDeckViewModel(val analytics: AnalyticsInteractor,
                         private val learnRepository: LearnDeckRepository,
                         private val userRepository: UserRepository,
                         private val cardsRepository: CardsRepository,
                         preferences: AppSharedPreferences
) : TutorialViewModel(preferences) {
    /**
     * Reset each time loadDailyModelSingle builds a load, not per card, so the seconds sent with a
     * mark count from the last deck load.
     */
    private var startLearnTime = 0L

    /**
     * Holds the latest state; getCurrentCard, the mark methods and isFirstCircleFinished read its
     * value synchronously, so before the first load finishes they see no state and do nothing.
     */
    val stateSubject = BehaviorSubject.create<LearnDeckState>()!!
    val loadVideoStateSubject = BehaviorSubject.create<LoadVideoResponse>()!!
    /**
     * The same instance is handed out by getHierarchyState, so whatever callers store in it stays
     * with this view model.
     */
    val container = SparseArray<Parcelable>()
    /**
     * Stays New until loadDailyModel sets it; later reloads after an emptied deck or a removed
     * card reuse it, as does trackCardsFinished.
     */
    private var type: LearnAPI.DailyDeckType = LearnAPI.DailyDeckType.New

    /**
     * True from a mark's request until its result, so a second mark in that time is dropped
     * instead of sending the same front card again and removing the card behind it.
     */
    private var isMarking = false
    /**
     * The filter compares against the current card at the moment each result arrives, so results
     * for a card that has since been marked or removed are dropped.
     */
    init {
        addDisposable(
                learnRepository.observeLoadFile()
                        .filter {
                            it.id == getCurrentCardId()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Timber.d("loading result:${it}  id:${it.id} uri: ${it.uri}")
                            loadVideoStateSubject.onNext(it)
                        }, {
                            it.printStackTrace()
                        })

        )
    }

    fun getCurrentCardId() = getCurrentCard()?.id ?: ""


    /**
     * A failed load still emits a state, carrying only the error string resource, so observers are
     * told about the failure.
     */
    fun loadDailyModel(type: LearnAPI.DailyDeckType) {
        this.type = type
        addDisposable(
                loadDailyModelSingle()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            stateSubject.onNext(it)
                        }, {
                            stateSubject.onNext(LearnDeckState(error = R.string.error))
                            it.printStackTrace()
                        })
        )
    }

    /**
     * The status comes first because its card ids drive the card query; the cards are wrapped in a
     * mutable list so markCardBy can remove from it.
     */
    private fun loadDailyModelSingle(): Single<LearnDeckState> {

        startLearnTime = System.currentTimeMillis()
        return learnRepository.getDailyModel(type)
                .flatMap { result ->
                    cardsRepository.loadCardsById(result.cards.map { it.id })
                            .subscribeOn(Schedulers.io())
                            .map {
                                LearnDeckState(it.toMutableList(), result)
                            }
                }

    }

    private fun getCurrentCard(): ContentModel? {
        return stateSubject.value?.content
                ?.firstOrNull()
    }

    /**
     * Example: content [A, B, C] with progressFrom 0; markGood reports A and, on success, leaves
     * [B, C] with progressFrom 1 in the same state object. Fail would leave progressFrom at 0.
     * Marking the last card reports the finish with progressTo (0 without a status) and replaces
     * the state with a fresh load. With empty content nothing is sent and isMarking stays false.
     */
    private fun markCardBy(state: LearnDeckState, action: LearnAPI.CardAction) {
        if (isMarking) return
        state.content.firstOrNull()?.let {
            isMarking = true
            val seconds =
                    TimeUnit.MILLISECONDS.toSeconds(
                            System.currentTimeMillis() - startLearnTime)
            addDisposable(
                    learnRepository.mark(it.id, action, seconds)
                            .map {
                                val content = state.content
                                Timber.i("markCardBy count before ${content.size}")
                                // Runs only after the mark request succeeds, so a failed request
                                // leaves the card in front; the list changed here belongs to the
                                // state object stateSubject already holds.
                                content.removeAt(0)
                                Timber.i("markCardBy count after ${content.size}")
                                if (action == LearnAPI.CardAction.Good || action == LearnAPI.CardAction.Hard) {
                                    state.dailyDeckStatus?.apply {
                                        progressFrom++
                                    }
                                }
                                state
                            }
                            .flatMapSingle {
                                if (it.content.isEmpty()) {
                                    learnRepository.trackCardsFinished(type, it.dailyDeckStatus?.progressTo ?: 0)
                                    loadDailyModelSingle()
                                } else {
                                    Single.just(it)
                                }
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Cleared on both success and error so the next mark is accepted.
                                isMarking = false
                                Timber.i("On mark result ${it.content.size}")
                                stateSubject.onNext(it)
                            }, {
                                isMarking = false
                                it.printStackTrace()
                            })
            )
        }
    }

    /**
     * These three differ only in the action sent; each does nothing before a state exists.
     */
    fun markFail() {
        stateSubject.value?.let {
            markCardBy(it, LearnAPI.CardAction.Fail)
        }
    }

    fun markGood() {
        stateSubject.value?.let {
            markCardBy(it, LearnAPI.CardAction.Good)
        }
    }

    fun markHard() {
        stateSubject.value?.let {
            markCardBy(it, LearnAPI.CardAction.Hard)
        }

    }

    fun loadVideoFileAsync(cardId: String, url: String, hasPermissions: Boolean) {
        learnRepository.loadFileAsync(cardId, url, hasPermissions)
    }

    /**
     * The card is removed through the repository and then the whole deck is reloaded instead of
     * dropping it locally; the analytics event is logged only when both steps succeed. This path
     * does not check isMarking.
     */
    fun removeCard() {
        getCurrentCard()?.let { currentCard ->
            addDisposable(
                    learnRepository.removeCardSingle(currentCard)
                            .flatMap {
                                loadDailyModelSingle()
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess { Timber.i("On remove result ${it.content.size}") }
                            .doOnSuccess {
                                analytics.logEvent(CardRemoveEvent(currentCard,Source.learning))
                            }
                            .subscribe({
                                stateSubject.onNext(it)
                            }, {
                                it.printStackTrace()
                            })
            )
        }
    }

    /**
     * Example: a dictionary URL of "base" and text "cat" give "base/cat"; the text is inserted as
     * is, without encoding.
     */
    fun getDictionaryUrl(text: CharSequence): String? {
        // A missing state, course or URL gives no URL.
        return userRepository.getStateData()?.course?.dictionary?.url?.let { "$it/$text" }
    }

    /**
     * False when there is no state or no deck status.
     */
    fun isFirstCircleFinished(): Boolean {
        return stateSubject.value?.dailyDeckStatus?.progressFrom == 2
    }

    /**
     * Only tutorial steps 3, 4 and 5 pass, and throttleLast emits at most the latest of them in
     * each 500 ms window.
     */
    fun tutorialsObservable(): Observable<Int> {
        return tutorialSubject
                .filter { it in listOf(3, 4, 5) }
                .throttleLast(500L, TimeUnit.MILLISECONDS)
    }

    fun getHierarchyState(): SparseArray<Parcelable> {
        return container
    }
}

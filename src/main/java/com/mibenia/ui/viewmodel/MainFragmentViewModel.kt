package com.mibenia.ui.viewmodel

import com.mibenia.R
import com.mibenia.asObservableSafety
import com.mibenia.data.DataResult
import com.mibenia.data.model.UserEntity
import com.mibenia.data.model.response.LearnDeck
import com.mibenia.data.model.response.NowLearningStatusResponse
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.parseDateISO8601
import com.mibenia.parseDateToDebugString
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.RatePopupInteractor
import com.mibenia.ui.fragments.main.MainFragmentState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * Holds the main screen: the learning status of the user's deck, the deck's last change and the
 * rate popup.
 */
class MainFragmentViewModel(
    private val userRepository: UserRepository,
    private val learnDeckRepository: LearnDeckRepository,
    preferences: AppSharedPreferences,
    private val ratePopupInteractor: RatePopupInteractor
) : TutorialViewModel(preferences) {

    val stateSubject = BehaviorSubject.create<MainFragmentState>()!!

    /**
     * (last deck change as text, whether that change is newer than the last sync). An empty text
     * means there is no deck.
     */
    val lastUpdateDateSubject = BehaviorSubject.create<Pair<String, Boolean>>()!!

    /**
     * Cold: each subscriber runs the interactor's checks again, and only a ready popup emits.
     */
    val rateReadySubject: Observable<Boolean> = ratePopupInteractor.handleRateStatus()

    val userId: String
        get() = userRepository.getStateData()?.id.orEmpty()

    init {
        // Every user or deck change computes the status again; switchMap drops a computation that
        // a newer change overtook. Without a user the status can't be computed either.
        Observable.combineLatest(
            userRepository.observe(),
            learnDeckRepository.observe(),
            BiFunction<DataResult<UserEntity>, DataResult<LearnDeck>, DataResult<UserEntity>> { user, _ -> user }
        ).switchMapSingle { userResult ->
            when (userResult) {
                is DataResult.Success -> learnDeckRepository.getNowLearningStatus().map { status ->
                    with(userResult.data) { MainFragmentState(dailyCardLimit, course?.learnLanguage, status, isSubscribed) }
                }
                is DataResult.Error -> Single.error<MainFragmentState>(userResult.exception)
            }
                .doOnSuccess { checkRateReady(it.learningStatus) }
                .onErrorReturn {
                    Timber.e(it)
                    MainFragmentState(error = R.string.learn_deck_error)
                }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stateSubject.onNext(it) }, Throwable::printStackTrace)
            .addDisposable()

        // Lag behind follows LearnDeckRepository.storeLearnDeckOnApi: with no stored sync date the
        // deck counts as synced.
        Observable.combineLatest(
            learnDeckRepository.observe(),
            preferences.getString("key_deck_sync_date").asObservableSafety(),
            BiFunction<DataResult<LearnDeck>, String, Pair<String, Boolean>> { deckResult, syncDate ->
                val date = (deckResult as? DataResult.Success)?.data?.lastOperationDate.orEmpty()
                val syncTime = syncDate.parseDateISO8601()?.time
                Pair(date.parseDateToDebugString(), syncTime != null && (date.parseDateISO8601()?.time ?: 0) > syncTime)
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lastUpdateDateSubject.onNext(it) }, Throwable::printStackTrace)
            .addDisposable()
    }

    /**
     * The day's cards are done on a non-empty deck: from now on the rate popup may be offered.
     */
    private fun checkRateReady(status: NowLearningStatusResponse) {
        if (!status.isEmpty && status.reviewCardsLeft == 0 && status.newCardsLeft == 0) {
            ratePopupInteractor.setRatePopupReady()
        }
    }

    /**
     * The main screen handles steps 1, 2, 6, 7 and 8; LearnDeckViewModel handles 3, 4 and 5.
     */
    fun tutorialsObservable(): Observable<Int> = tutorialSubject.filter { it in listOf(1, 2, 6, 7, 8) }

    fun updateRateAttemptStatus() = ratePopupInteractor.updateAttemptStatus()

    fun updateRemindTimestamp() = ratePopupInteractor.updateRemindTimestamp()

    fun setRatePopupConsumed() = ratePopupInteractor.setRatedAlready()
}

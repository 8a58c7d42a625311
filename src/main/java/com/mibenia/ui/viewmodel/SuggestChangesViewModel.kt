/*
 * Backs a screen for suggesting edits to a card. It loads the card, loads a file by url and
 * submits a new sentence and translation. Each of these runs as an Rx chain on the io scheduler
 * and delivers results on the Android main thread. Results are pushed into three BehaviorSubjects,
 * which replay their latest value to late subscribers. Every subscription is registered with
 * addDisposable.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.ui.fragments.suggestchanges.SuggestChangesResultModel
import com.mibenia.ui.fragments.suggestchanges.SuggestChangesStateModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SuggestChangesViewModel(
    private val cardsRepository: CardsRepository,
    private val learnRepository: LearnDeckRepository
) : AppViewModel() {

    val logTag = "SuggestChangesViewModel"

    /**
     * These subjects are created without an initial value, so subscribers receive nothing until
     * the first matching call completes.
     */
    val stateSubject: BehaviorSubject<SuggestChangesStateModel> = BehaviorSubject.create()
    val resultSubject: BehaviorSubject<SuggestChangesResultModel> = BehaviorSubject.create()
    val loadVideoStateSubject: BehaviorSubject<LoadVideoResponse> = BehaviorSubject.create()

    fun loadCard(cardId: String) {
        addDisposable(
            cardsRepository.getCardById(cardId)
                .subscribeOn(Schedulers.io())
                .map { SuggestChangesStateModel(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    stateSubject.onNext(it)
                }, {
                    // A failed load emits a state that carries only the error resource and no
                    // card.
                    stateSubject.onNext(SuggestChangesStateModel(error = R.string.error))
                    it.printStackTrace()
                })
        )
    }

    fun loadVideoFile(cardId: String, url: String, hasPermissions: Boolean) {
        addDisposable(
            learnRepository.loadFile(cardId, url, hasPermissions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadVideoStateSubject.onNext(it)
                }, {
                    // Failures are only logged, and loadVideoStateSubject gets no value, so
                    // observers keep the previous response or none at all.
                    it.printStackTrace()
                })
        )
    }

    fun suggestChanges(cardId: String, sentence: String, translation: String) {
        // Validation runs before any repository call. Sentence "" gives a failed result, and
        // sentence "Hola" with translation "" also fails with the same message. Only when both are
        // non-empty is suggestChanges called, and its success maps to
        // SuggestChangesResultModel(true).
        when {
            sentence.isEmpty() -> Single.just(SuggestChangesResultModel(false, R.string.msg_empty_sentence))
            translation.isEmpty() -> Single.just(SuggestChangesResultModel(false, R.string.msg_empty_sentence))
            else -> {
                learnRepository.suggestChanges(cardId, sentence, translation).map { SuggestChangesResultModel(true) }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                resultSubject.onNext(it)
            }, {
                resultSubject.onNext(SuggestChangesResultModel(false, R.string.error))
                it.printStackTrace()
            }).let {
                addDisposable(it)
            }

    }

}

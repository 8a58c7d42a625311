/*
 * Sends a flag report for one card and publishes the outcome as a FlagCardResultModel on a
 * BehaviorSubject, which replays the latest result to each new subscriber. A missing description
 * for the "other" reason is rejected locally before any request is made.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.ui.fragments.flag.FlagCardResultModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class FlagCardViewModel(private val learnRepository: LearnDeckRepository, private val userRepository: UserRepository) : AppViewModel() {
    companion object {
        /**
         * This is the reason value that requires free text; only this reason forwards reasonText
         * to the repository.
         */
        const val otherPosition = 4
    }

    private val logTag = "FlagCardViewModel"

    private val stateSubject = BehaviorSubject.create<FlagCardResultModel>()

    fun flagCard(cardId: String, reason: Int, reasonText: String? = null) {

        if (reason == otherPosition && reasonText.isNullOrEmpty()) {
            stateSubject.onNext(
                    FlagCardResultModel(
                        error = R.string.error_empty_description
                    )
            )
            return
        }

        // Without user state data the call returns without emitting anything, so a subscriber sees
        // no result at all.
        val stateData = userRepository.getStateData() ?: return

        val disposable = learnRepository.flagCard(cardId, reason, stateData.id, checkReasonText(reason, reasonText))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    stateSubject.onNext(
                            FlagCardResultModel(
                                true
                            )
                    )
                }, {
                    stateSubject.onNext(
                            FlagCardResultModel(
                                error = R.string.error
                            )
                    )
                    it.printStackTrace()
                })

        addDisposable(disposable)
    }

    /**
     * Drops the text for every other reason: reason 2 with text "spam" sends null, while reason 4
     * sends the text unchanged.
     */
    private fun checkReasonText(reason: Int, reasonText: String? = null) = when (reason) {
        otherPosition -> {
            reasonText
        }
        else -> null
    }

    fun getStateSubject() = stateSubject
}

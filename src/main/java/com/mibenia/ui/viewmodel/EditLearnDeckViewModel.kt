/*
 * Shows the cards of the learning deck being edited. Each deck emission is resolved to full cards
 * through the cards repository on the io scheduler. The result is published through a read-only
 * StateFlow, together with the course's learn language and a count of cards that disappeared since
 * the last state. removeCards logs one analytics event per card before asking the deck repository
 * to remove them.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.CardRemoveEvent
import com.mibenia.analytics.action.Source
import com.mibenia.data.DataResult
import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.request.Card
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.service.LearnAPI
import com.mibenia.ui.fragments.learn.model.EditLearnDeckState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EditLearnDeckViewModel(
    private val analytics: AnalyticsInteractor,
    private val learnRepository: LearnDeckRepository,
    private val userRepository: UserRepository,
    private val cardsRepository: CardsRepository
) : AppViewModel() {

    private val state = MutableStateFlow(EditLearnDeckState())
    val stateFlow: StateFlow<EditLearnDeckState>
        get() = state

    private val logTag = "EditLearnDeckViewModel"

    private var type = LearnAPI.DailyDeckType.New

    init {

        val disposable = learnRepository.observe()
                .map {
                    // A failed deck load is shown as an empty deck rather than as an error.
                    when(it) {
                        is DataResult.Success -> it.data.cards
                        is DataResult.Error -> arrayListOf<Card>()
                    }
                }
                .flatMapSingle {
                    cardsRepository.getCardsByIdSingle(it.map { it.id })
                            .subscribeOn(Schedulers.io())
                }
                .map {
                    // Compares with the previous state, which is read before this result is
                    // written. Going from 10 cards to 7 gives 3, while growing from 7 to 10 is
                    // clamped to 0.
                    val flagged = 0.coerceAtLeast(state.value.cards.size - it.size)
                    val learnLanguage = userRepository.getStateData()?.course?.learnLanguage

                    EditLearnDeckState(it, learnLanguage, flagged)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    state.value = it
                }, {
                    // The stream has terminated at this point, so later deck changes no longer
                    // update the state.
                    state.value = EditLearnDeckState(error = R.string.error)
                    it.printStackTrace()
                })

        addDisposable(disposable)
    }

    fun removeCards(items: List<ContentModel>?) {
        if (items == null) return

        items.forEach { card ->
            analytics.logEvent(CardRemoveEvent(card, Source.edit_deck))
        }

        learnRepository.removeCards(items)
    }
}

/*
 * Publishes the daily streak as StreakState. It subscribes once in init to the learn repository's
 * now-learning status and writes each emission's dailyStreak into state. Errors are only logged,
 * so the last state stays in place.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.ui.fragments.streak.StreakState
import io.reactivex.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow

class StreakViewModel(
    learnRepository: LearnDeckRepository
) : AppViewModel() {

    val state = MutableStateFlow(StreakState())

    init {
        addDisposable(
            learnRepository.getNowLearningStatus()
                .map { StreakState(it.dailyStreak) }
                .subscribe(
                    Consumer { state.value = it },
                    Consumer { it.printStackTrace() }
                )
        )
    }

}

/*
 * Turns user repository updates into ManageFragmentState for the card-management screen and lets
 * the screen change the daily card count. refreshCardsCount always records the desired count, then
 * either raises the out-of-limit flag or sends the new limit to the repository.
 * consumeOutLimitState lowers the flag again, and trackConsiderEvent logs the recorded count.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.ConsiderPurchaseEvent
import com.mibenia.data.DataResult
import com.mibenia.data.repository.UserRepository
import com.mibenia.ui.fragments.managecards.ManageFragmentState
import io.reactivex.subjects.BehaviorSubject

class ManageCardsViewModel constructor(
  private val analytics: AnalyticsInteractor,
  private val userRepository: UserRepository
) : AppViewModel() {

  val manageState = BehaviorSubject.create<ManageFragmentState>()

  /**
   * Any non-success result becomes an error state. For example, dailyCardLimit 20 with
   * maxAvailableNewCards 10 gives isAboveLimit true.
   */
  init {
    userRepository.observe()
      .map { dataResponse ->
        when (dataResponse) {
          is DataResult.Success -> ManageFragmentState(
            dailyCardLimit = dataResponse.data.dailyCardLimit,
            userHasSubscription = dataResponse.data.isSubscribed,
            isAboveLimit = dataResponse.data.dailyCardLimit > dataResponse.data.maxAvailableNewCards,
          )
          else -> ManageFragmentState(error = R.string.error)
        }
      }
      .subscribe(
        { state ->
          manageState.onNext(state)
        },
        { exception ->
          exception.printStackTrace()
        }
      )
      .let { addDisposable(it) }
  }

  fun refreshCardsCount(count: Int) {
    userRepository.desiredCardsCount = count

    // When the count is above the limit, the repository limit is left unchanged and only the flag
    // is raised.
    if (userRepository.isAboveCardLimit(count)) {
      setOutLimit(true)
    } else {
      userRepository.updateUserDailyLimit(count.toString())
    }
  }

  fun consumeOutLimitState() {
    setOutLimit(false)
  }

  private fun setOutLimit(isOutLimit: Boolean) {
    (manageState.value ?: ManageFragmentState()).apply {
      isAboveLimit = isOutLimit
      manageState.onNext(this)
    }
  }

  fun trackConsiderEvent() {
    // Logs 0 when no desired count has been recorded.
    analytics.logEvent(
      ConsiderPurchaseEvent(userRepository.desiredCardsCount ?: 0)
    )
  }
}

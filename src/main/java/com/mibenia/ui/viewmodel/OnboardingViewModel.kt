/*
 * Maps user repository updates into an AuthResult held in a StateFlow for the onboarding screen. A
 * success carries the user data, and both an error result and a stream error become the same
 * generic error message.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.data.DataResult
import com.mibenia.data.model.StringResResult
import com.mibenia.data.repository.UserRepository
import com.mibenia.ui.fragments.login.model.AuthResult
import kotlinx.coroutines.flow.MutableStateFlow

class OnboardingViewModel constructor(
  private val repository: UserRepository
) : AppViewModel() {

  /**
   * Starts as an empty AuthResult until the repository first emits.
   */
  val onboardingState = MutableStateFlow(AuthResult())

  init {
    repository.observe()
      .map { dataResponse ->
        when (dataResponse) {
          is DataResult.Success -> AuthResult(success = dataResponse.data)
          is DataResult.Error -> AuthResult(apiError = StringResResult.StringResource(message = R.string.error))
        }
      }
      .subscribe(
        { result ->
          onboardingState.value = result
        },
        { exception ->
          onboardingState.value = AuthResult(apiError = StringResResult.StringResource(message = R.string.error))
          // After a stream error the subscription ends, so the error state stays in place.
          exception.printStackTrace()
        }
      )
      .let { addDisposable(it) }
  }
}

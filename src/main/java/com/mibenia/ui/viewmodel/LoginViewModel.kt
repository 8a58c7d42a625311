/*
 * Logs a user in with a username and password and publishes each outcome as an AuthResult on
 * loginResult. Input is validated first; only valid input reaches the repository login, which is
 * chained to a course-list load so success is reported only once both finish. Failures are sorted
 * into a no-internet message, a message parsed from the error, or a generic login-failed string,
 * and every failure ends in an automatic logout.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.MMApplication
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.AuthorizationType
import com.mibenia.analytics.action.SignInEvent
import com.mibenia.data.model.StringResResult
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.parseError
import com.mibenia.service.NoConnectivityException
import com.mibenia.ui.fragments.login.model.AuthResult
import io.reactivex.subjects.BehaviorSubject
import java.net.UnknownHostException

class LoginViewModel constructor(
  application: MMApplication,
  analytics: AnalyticsInteractor,
  courseRepository: CourseRepository,
  userRepository: UserRepository,
) : AuthViewModel(
  application,
  analytics,
  courseRepository,
  userRepository,
) {
  /**
   * BehaviorSubject replays the latest AuthResult to each new subscriber, so a recreated screen
   * still sees the last outcome.
   */
  val loginResult = BehaviorSubject.create<AuthResult>()

  override fun onAuthResult(authResult: AuthResult) {
    loginResult.onNext(authResult)
  }

  fun login(username: String, password: String) {
    // A validation error is reported at once and no network call is made.
    handleLoginDataError(username, password)?.let {
      onAuthResult(AuthResult(validationError = it))
      return
    }

    // The course list is loaded after login only for its side effect; its value is dropped and the
    // user is passed on, so a course-list failure fails the whole login.
    userRepository.login(username, password)
      .flatMap { user -> courseRepository.getCourseList().map { user } }
      .doOnSuccess {
        // Logged only after both login and course loading succeed.
        analytics.logEvent(
          SignInEvent(type = AuthorizationType.email)
        )
      }
      .subscribe(
        { user -> onAuthResult(AuthResult(success = user)) },
        { exception ->
          when (exception) {
            is NoConnectivityException -> onNoInternetResult()
            is UnknownHostException -> onNoInternetResult()
            else -> {
              // parseError can yield null, in which case the generic login_failed resource is used
              // instead.
              val message = exception.parseError()
              onAuthResult(
                AuthResult(
                  apiError = if (message != null) {
                    StringResResult.StringVal(message = message)
                  } else {
                    StringResResult.StringResource(message = R.string.login_failed)
                  }
                )
              )
            }
          }
          // Runs after every failure, including the no-internet cases.
          doAutoLogout()
          exception.printStackTrace()
        }
      )
      .let { addDisposable(it) }
  }

  private fun onNoInternetResult() {
    onAuthResult(
      AuthResult(
        apiError = StringResResult.StringResource(R.string.title_no_internet, R.string.no_internet)
      )
    )
  }
}

/*
 * Runs sign-up by email and password and publishes each outcome, whether a validation error, an
 * API error, a no-internet error or success, to registerResult. Input is validated first, and a
 * failed check ends the attempt before any network call. A successful registration also loads the
 * course list and logs a sign-up event. Any failure in that chain is mapped to a user-facing
 * message and then triggers an automatic logout.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.MMApplication
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.SignUpEvent
import com.mibenia.data.model.StringResResult
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.parseError
import com.mibenia.service.NoConnectivityException
import com.mibenia.ui.fragments.login.model.AuthResult
import io.reactivex.subjects.BehaviorSubject
import java.net.UnknownHostException

class RegisterViewModel(
    application: MMApplication,
    analytics: AnalyticsInteractor,
    courseRepository: CourseRepository,
    userRepository: UserRepository
) : AuthViewModel(
    application, analytics, courseRepository, userRepository
) {

    /**
     * Every outcome from onAuthResult lands here, and the latest is replayed to late subscribers.
     */
    val registerResult = BehaviorSubject.create<AuthResult>()

    override fun onAuthResult(authResult: AuthResult) {
        registerResult.onNext(authResult)
    }

    fun register(email: String, password: String) {
        // A non-null validation error is published and the method returns without calling the
        // repository.
        this.handleRegisterDataError(email, password)?.let {
            onAuthResult(AuthResult(validationError = it))
            return
        }

        val registerDisposable = userRepository.register(email, password)
            // loads the course list, then passes the registered user on
            .flatMap { user ->
                courseRepository.getCourseList().map {
                    // The course list is discarded; the chain only waits for it before passing on
                    // the user.
                    user
                }
            }
            .doOnSuccess {
                // The flag is true when the user's invited field is non-null.
                analytics.logEvent(SignUpEvent(it.invited != null))
            }
            .subscribe({
                onAuthResult(AuthResult(success = it))
            }, {
                // Both connectivity exceptions give the same no-internet message; other errors use
                // the parsed message, or the generic registration_failed string when parsing
                // yields null.
                when {
                    it is UnknownHostException -> onNoInternetResult()
                    it is NoConnectivityException -> onNoInternetResult()
                    else -> {
                        parseError(it)?.let { message ->
                            onAuthResult(
                                AuthResult(apiError = StringResResult.StringVal(message = message))
                            )
                        } ?: onAuthResult(
                            AuthResult(
                                apiError = StringResResult.StringResource(message = R.string.registration_failed)
                            )
                        )
                    }
                }
                // Runs after the error result is published, for every error, including a
                // course-list failure that follows a successful registration.
                doAutoLogout()
                it.printStackTrace()
            })

        addDisposable(registerDisposable)
    }

    private fun onNoInternetResult() {
        onAuthResult(
            AuthResult(
                apiError = StringResResult.StringResource(
                    title = R.string.title_no_internet,
                    message = R.string.no_internet
                )
            )
        )
    }
}

/*
 * Shared base for the login and registration screens. It checks typed credentials into the
 * authFormState flow and runs social sign-in through the user and course repositories. Field
 * checks go through handleLoginDataError or handleRegisterDataError, and updateState turns the
 * first failure into a form state that carries only that error. Social sign-in logs an analytics
 * event, waits for the course list and starts loading user status, then hands an AuthResult to the
 * subclass through onAuthResult. Any failure in that chain reports an error result and also starts
 * a logout.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.MIN_PASSWORD_LENGTH
import com.mibenia.MMApplication
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.AuthorizationType
import com.mibenia.analytics.action.SignInEvent
import com.mibenia.data.model.StringResResult
import com.mibenia.data.model.response.ErrorResponse
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.parseError
import com.mibenia.ui.fragments.login.model.AuthFormState
import com.mibenia.ui.fragments.login.model.AuthResult
import com.mibenia.util.ApiNetworkException
import kotlinx.coroutines.flow.MutableStateFlow

abstract class AuthViewModel(
    val application: MMApplication,
    val analytics: AnalyticsInteractor,
    val courseRepository: CourseRepository,
    val userRepository: UserRepository
) : AppViewModel() {

    /**
     * Receives the outcome of every social sign-in attempt, both success and failure, including
     * the immediate failure for a null token.
     */
    abstract fun onAuthResult(authResult: AuthResult)

    /**
     * Seeded with the repository's inviter so the value is present before any field changes.
     */
    val authFormState = MutableStateFlow(AuthFormState(inviteBy = userRepository.invitedBy))

    enum class NetworkType {
        Google, Facebook
    }

    fun loginDataChanged(username: String, password: String) {
        val result = handleLoginDataError(username, password)
        updateState(result)
    }

    fun registerDataChanged(username: String, password: String) {
        val result = handleRegisterDataError(username, password)
        updateState(result)
    }

    /**
     * Builds a fresh state on each call, so an earlier error is dropped once another check fails
     * first or all checks pass; a null result sets isDataValid.
     */
    private fun updateState(result: kotlin.Pair<FieldType, Int>?) {
        val newState = if (result != null) {
            when (result.first) {
                FieldType.Name -> AuthFormState(usernameError = result.second)
                FieldType.Password -> AuthFormState(passwordError = result.second)
            }
        } else {
            AuthFormState(isDataValid = true)
        }
        // The new state is built without the inviter, so it is copied in here to keep it across
        // edits.
        newState.inviteBy = userRepository.invitedBy
        authFormState.value = newState
    }

    /**
     * Checks run in order and the first failure wins. For example, an empty username with an empty
     * password reports only error_email_empty on the name field, and a well-formed email with a
     * password shorter than MIN_PASSWORD_LENGTH reports error_password_invalid.
     */
    protected fun handleRegisterDataError(
        username: String,
        password: String
    ): Pair<FieldType, Int>? {
        if (username.isEmpty()) return Pair(
            FieldType.Name,
            R.string.error_email_empty
        )
        if (!isEmailNameValid(username)) return Pair(
            FieldType.Name,
            R.string.error_email_invalid
        )
        if (password.isEmpty()) return Pair(
            FieldType.Password,
            R.string.error_password_empty
        )
        return if (!isPasswordValid(password)) {
            Pair(
                FieldType.Password,
                R.string.error_password_invalid
            )
        } else {
            null
        }
    }

    /**
     * Uses the same order as the register check but has no email format test, so any non-empty
     * username passes here.
     */
    protected fun handleLoginDataError(
        username: String,
        password: String
    ): Pair<FieldType, Int>? {
        if (username.isEmpty()) return Pair(
            FieldType.Name,
            R.string.error_email_empty
        )
        if (password.isEmpty()) return Pair(
            FieldType.Password,
            R.string.error_password_empty
        )
        return if (!isPasswordValid(password)) {
            Pair(FieldType.Password, R.string.error_password_invalid)
        } else {
            null
        }
    }

    enum class FieldType {
        Name, Password
    }

    private fun isEmailNameValid(email : String): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun isPasswordValid(password: String): Boolean {
        // Length alone decides, so a password exactly MIN_PASSWORD_LENGTH long passes.
        return password.length >= MIN_PASSWORD_LENGTH
    }

    fun authFacebook(token: String?) {
        authSocial(NetworkType.Facebook, token)
    }

    fun authGoogle(token: String?) {
        authSocial(NetworkType.Google, token)
    }

    private fun authSocial(type: NetworkType, token: String?) {
        // A missing token fails at once with the generic message, without a network call or a
        // logout.
        if (token == null) {
            onAuthResult(
                AuthResult(apiError = StringResResult.StringResource(message = R.string.login_failed))
            )
            return
        }
        val request = when (type) {
            NetworkType.Facebook -> userRepository.loginFacebook(token)
            NetworkType.Google -> userRepository.loginGoogle(token)
        }
            .doOnSuccess {
                // Logged as soon as the repository login succeeds, before the course list is
                // fetched, so a later failure still leaves the sign-in event recorded.
                analytics.logEvent(
                    SignInEvent(
                        when (type) {
                            NetworkType.Google -> AuthorizationType.google
                            NetworkType.Facebook -> AuthorizationType.facebook
                        }
                    )
                )
            }
            // wait for the course list, then pass the signed-in user on
            .flatMap {
                courseRepository.getCourseList()
                    .map { _ -> it }
            }
            .doOnSuccess {
                // Runs only after the course list has also loaded; its return value is not used,
                // so success is delivered without waiting on it.
                userRepository.loadUserStatus()
            }
            .subscribe({
                onAuthResult(
                    AuthResult(success = it)
                )
            }, {
                // A message taken from the error is preferred, and login_failed is the fallback
                // when there is none.
                val error = it.parseError()
                onAuthResult(
                    if (error != null) {
                        AuthResult(apiError = StringResResult.StringVal(message = error))
                    } else {
                        AuthResult(apiError = StringResResult.StringResource(message = R.string.login_failed))
                    }
                )
                // Logs out on any failure in the chain, including a failed course list after a
                // successful login.
                doAutoLogout()
                it.printStackTrace()
            })
        addDisposable(request)
    }

    /**
     * The logout result is ignored and only an error is printed.
     */
    protected fun doAutoLogout() {
        addDisposable(
            application.logout()
                .subscribe { _, throwable ->
                    throwable?.printStackTrace()
                }
        )
    }

    /**
     * Gives a message only for an ApiNetworkException whose error is an ErrorResponse; any other
     * throwable, and null, gives null.
     */
    protected fun parseError(e: Throwable?): String? {
        return when (e) {
            is ApiNetworkException -> {
                val error = e.error
                if (error is ErrorResponse) {
                    error.message
                } else {
                    null
                }
            }
            else -> null
        }
    }
}

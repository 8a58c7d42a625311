/*
 * Builds the auth view models from one set of injected dependencies and picks the class from the
 * type that was requested.
 */
package com.mibenia.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mibenia.MMApplication
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.UserRepository
import javax.inject.Inject

class AuthViewModelFactory @Inject constructor(
    private val application: MMApplication,
    private val analytics: AnalyticsInteractor,
    private val courseRepository: CourseRepository,
    private val userRepository: UserRepository
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because each branch returns an instance of the class it matched,
     * which is assignable to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            // Checks run in order and the first match wins. Login and register get all four
            // dependencies, while onboarding gets only the user repository.
            modelClass.isAssignableFrom(LoginViewModel::class.java) ->
                LoginViewModel(application, analytics, courseRepository, userRepository)
            modelClass.isAssignableFrom(RegisterViewModel::class.java) ->
                RegisterViewModel(application, analytics, courseRepository, userRepository)
            modelClass.isAssignableFrom(OnboardingViewModel::class.java) ->
                OnboardingViewModel(userRepository)
            else ->
                throw IllegalArgumentException("Unknown ViewModel class")
        } as T
}

/*
 * Builds the view models for user-related screens, passing each one only the injected repositories
 * and services it needs, and rejects any class it does not know.
 */
package com.mibenia.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.RatePopupInteractor
import javax.inject.Inject

class UserViewModelFactory @Inject constructor(
    private val analytics: AnalyticsInteractor,
    private val userRepository: UserRepository,
    private val courseRepository: CourseRepository,
    private val learnDeckRepository: LearnDeckRepository,
    private val preferences: AppSharedPreferences,
    private val ratePopupInteractor: RatePopupInteractor
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because isAssignableFrom means modelClass is the built class or a
     * supertype of it, so the new instance always fits T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Branches are checked top to bottom, so if a supertype shared by several of these classes
        // is requested, the first matching class listed wins.
        return when {
            modelClass.isAssignableFrom(PaymentViewModel::class.java) -> {
                PaymentViewModel(userRepository)
            }
            modelClass.isAssignableFrom(MainFragmentViewModel::class.java) -> {
                MainFragmentViewModel(userRepository, learnDeckRepository, preferences, ratePopupInteractor)
            }
            modelClass.isAssignableFrom(ManageCardsViewModel::class.java) -> {
                ManageCardsViewModel(analytics, userRepository)
            }
            modelClass.isAssignableFrom(CourseViewModel::class.java) -> {
                CourseViewModel(courseRepository, userRepository)
            }
            modelClass.isAssignableFrom(StreakViewModel::class.java) -> {
                StreakViewModel(learnDeckRepository)
            }
            modelClass.isAssignableFrom(GetMoreViewModel::class.java) -> {
                GetMoreViewModel(userRepository)
            }
            modelClass.isAssignableFrom(InviteFriendViewModel::class.java) -> {
                InviteFriendViewModel(userRepository, preferences)
            }
            else -> {
                // Any view model class without a branch here fails at creation time, so each new
                // screen model must be added above.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        } as T
    }
}

/*
 * A constructor-injected ViewModelProvider.Factory that builds SettingsViewModel from its injected
 * dependencies. It passes the MMApplication as the context, so SettingsViewModel.logout can
 * delegate to it. A request for any other ViewModel class throws IllegalArgumentException.
 */
package com.mibenia.ui.fragments.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mibenia.MMApplication
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.service.LoadFileService

import javax.inject.Inject

class SettingsViewModelFactory @Inject constructor(
    private val analytics: AnalyticsInteractor,
    private val userRepository: UserRepository,
    private val courseRepository: CourseRepository,
    private val context: MMApplication,
    private val loadFileService: LoadFileService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when modelClass is ViewModel or another supertype of
        // SettingsViewModel, so such requests receive a SettingsViewModel as well.
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SettingsViewModel(
                analytics,
                userRepository,
                courseRepository,
                context,
                loadFileService
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

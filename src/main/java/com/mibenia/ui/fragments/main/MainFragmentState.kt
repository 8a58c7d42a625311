/*
 * Mutable holder for the main screen's data; dailyCardLimit starts at 1, and error stays null
 * unless a code is set.
 */
package com.mibenia.ui.fragments.main

import com.mibenia.data.model.CourseLanguageEntity
import com.mibenia.data.model.response.NowLearningStatusResponse

data class MainFragmentState(
    var dailyCardLimit: Int = 1,
    var language: CourseLanguageEntity? = null,
    var learningStatus: NowLearningStatusResponse = NowLearningStatusResponse(),
    var userHasSubscription: Boolean = false,
    var error: Int? = null
)

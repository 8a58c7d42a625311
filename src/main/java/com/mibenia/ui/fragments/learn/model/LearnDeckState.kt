/*
 * Mutable holder of a deck's content list, optional daily deck status response and optional
 * integer error.
 */
package com.mibenia.ui.fragments.learn.model

import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.response.DailyDeckStatusResponse

data class LearnDeckState(
        var content: MutableList<ContentModel> = ArrayList(),
        var dailyDeckStatus: DailyDeckStatusResponse? = null,
        var error: Int? = null
)

/*
 * Mutable holder of a deck's cards, optional language, removed count and optional integer error,
 * each defaulted.
 */
package com.mibenia.ui.fragments.learn.model

import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.CourseLanguageEntity

data class EditLearnDeckState(
        var cards: List<ContentModel> = emptyList(),
        var language: CourseLanguageEntity? = null,
        var removedCount: Int = 0,
        var error: Int? = null
)

/*
 * Mutable state holding an optional course list and an optional error code.
 */
package com.mibenia.ui.fragments.settings.model

import com.mibenia.data.model.CourseEntity

class LanguageResultState(
    var courses: List<CourseEntity>? = null,
    var error: Int? = null
)

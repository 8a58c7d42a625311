@file:JvmName("CourseEntityKt")

package com.mibenia.data.model

import com.mibenia.R

/**
 * Matches on flagCode, not code. A null or unlisted flagCode gets the unknown flag.
 */
val CourseLanguageEntity.flagDrawableRes: Int get() = when (flagCode) {
    "en" -> R.drawable.ic_flag_england
    "ru" -> R.drawable.ic_flag_russia
    "mx" -> R.drawable.ic_flag_mexico
    "fr" -> R.drawable.ic_flag_france
    else -> R.drawable.ic_flag_unknown
}

/**
 * The string resource of the language's name, matched on code; any other code gets unknown.
 */
fun CourseLanguageEntity.parseLocalizedLang(): Int = when (code) {
    "en" -> R.string.lang_english
    "ru" -> R.string.lang_russian
    "es" -> R.string.lang_spanish
    "fr" -> R.string.lang_french
    else -> R.string.unknown
}

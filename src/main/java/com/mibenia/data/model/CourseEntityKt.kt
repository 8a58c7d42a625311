@file:JvmName("CourseEntityKt")

package com.mibenia.data.model

import com.mibenia.R

/**
 * Matches on flagCode, not code. A null or unlisted flagCode gets the unknown flag.
 */
fun CourseLanguageEntity.getFlagDrawableRes(): Int = when (flagCode) {
    "en" -> R.drawable.ic_flag_england
    "ru" -> R.drawable.ic_flag_russia
    "mx" -> R.drawable.ic_flag_mexico
    "fr" -> R.drawable.ic_flag_france
    else -> R.drawable.ic_flag_unknown
}

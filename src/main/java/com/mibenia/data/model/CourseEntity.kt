/*
 * Describes a course as Gson parses it, renaming the JSON from/to language fields to learn/speak
 * names. Extension lookups turn a language entity into flag drawable and name string resources.
 */
package com.mibenia.data.model

import com.google.gson.annotations.SerializedName
import com.mibenia.R

data class CourseEntity(
    val id: String,
    val deleted: Boolean? = null,
    @SerializedName("fromLanguageId")
    val learnLanguageId: String? = null,
    val status: Int? = null,
    @SerializedName("toLanguageId")
    val speakLanguageId: String? = null,
    val dictionary: DictionaryEntity? = null,
    @SerializedName("toLanguage")
    val speakLanguage: CourseLanguageEntity? = null,
    @SerializedName("fromLanguage")
    val learnLanguage: CourseLanguageEntity? = null,
    val dictionaries: List<DictionaryEntity>? = null
)

/**
 * Matches on flagCode, not code, and is case-sensitive; null or unlisted codes get the unknown
 * flag.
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

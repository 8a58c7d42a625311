package com.mibenia.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON "from" language is stored as the learn language and "to" as the speak language.
 */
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

package com.mibenia.data.model

/**
 * An online dictionary of a course; a word's page is url + "/" + word.
 */
data class DictionaryEntity(
    val id: String,
    val teamId: String,
    val name: String,
    val url: String
)

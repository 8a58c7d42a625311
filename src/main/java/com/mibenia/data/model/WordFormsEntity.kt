/*
 * Holds the part of speech and inflected forms for a lemma, which may be null.
 */
package com.mibenia.data.model

data class WordFormsEntity(
    val frequencyIndex: Int = 0,
    val lemma: String? = null,
    val pos: String = "",
    val wordForms: List<String> = emptyList()
)

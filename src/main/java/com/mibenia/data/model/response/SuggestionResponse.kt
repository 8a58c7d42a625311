/*
 * Immutable record of one suggestion tied to a card and a user; every field is required, and the
 * timestamps are kept as raw strings.
 */
package com.mibenia.data.model.response

data class SuggestionResponse(
    val _id: String,
    val cardId: String,
    val createdAt: String,
    val deleted: Boolean,
    val id: String,
    val sentence: String,
    val status: Int,
    val translation: String,
    val updatedAt: String,
    val userId: String
)

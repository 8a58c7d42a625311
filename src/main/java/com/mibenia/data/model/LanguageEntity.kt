/*
 * Immutable record of one language: its codes, flag data, sort order, deletion flag and
 * original/target roles.
 */
package com.mibenia.data.model

data class LanguageEntity(
    val _id: String,
    val code: String,
    val code3Letter: String,
    val deleted: Boolean,
    val flag: String,
    val flagCode: String,
    val id: String,
    val isOriginal: Boolean,
    val isTarget: Boolean,
    val order: Int,
    val region: Any,
    val title: String,
    val uniqueId: Int
)

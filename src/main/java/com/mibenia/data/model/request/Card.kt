/*
 * Holds one card's review state for a request; Gson writes id under the key contentId, and
 * hardInterval may be null.
 */
package com.mibenia.data.model.request

import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("contentId")
    val id: String,
    val currentInterval: Int,
    val due: Int,
    val goodInterval: Int,
    val hardInterval: Int? = null,
    val lapses: Int,
    val lastPositiveReactionAt: Int,
    val learnedAt: Int,
    val stage: String
)

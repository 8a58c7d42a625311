/*
 * Wraps an optional list of suggestion cards, which the helpers beside the card model read mostly
 * through its first card.
 */
package com.mibenia.data.model

data class SuggestionGroup(
    val content: List<SuggestionCard>? = null,
) {
    override fun toString(): String {
        return "SuggestionGroup(size=${content?.size}, content=$content)"
    }

    // Groups are compared, and hashed, by their first card only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SuggestionGroup
        return this.firstOrNull() == other.firstOrNull()
    }

    /**
     * Null or empty content hashes to 0; such groups also compare equal, since both first cards
     * are null.
     */
    override fun hashCode(): Int {
        return firstOrNull()?.hashCode() ?: 0
    }
}

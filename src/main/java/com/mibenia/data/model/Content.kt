/*
 * Holds one content item's media URLs, sentence, translations and paging page and count, and can
 * be built from a SuggestionCard. equals and hashCode are hand-written over the same fields in the
 * same order, so any field added to one must be added to the other.
 */
package com.mibenia.data.model

data class Content(
    val id: String,
    val artworkURL: String? = null,
    val coverURL: String = "",
    val deleted: Boolean = false,
    val sentence: String = "",
    val translations: HashMap<String, String>? = null,
    val videoURL: String = "",
    val title: String? = null,
    var page: Int = 0,
    var count: Int = 0,
    val dar: Dar? = null

) {
    /**
     * Copies the card's fields but not page or count, so these start at 0 until a caller sets
     * them.
     */
    constructor(suggestionCard: SuggestionCard):this(
        id = suggestionCard.id,
        artworkURL = suggestionCard.artworkURL,
        coverURL = suggestionCard.coverURL,
        deleted = suggestionCard.deleted,
        sentence = suggestionCard.sentence,
        translations = suggestionCard.translations,
        videoURL = suggestionCard.videoURL,
        title = suggestionCard.title,
        dar = suggestionCard.dar
    )

    // dar is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any object of another class, or null, is unequal.
        if (javaClass != other?.javaClass) return false

        other as Content

        if (id != other.id) return false
        if (artworkURL != other.artworkURL) return false
        if (coverURL != other.coverURL) return false
        if (deleted != other.deleted) return false
        if (sentence != other.sentence) return false
        if (translations != other.translations) return false
        if (videoURL != other.videoURL) return false
        if (title != other.title) return false
        // page and count are mutable and take part in hashing, so changing them while an instance
        // sits in a hashed collection makes it unfindable there.
        if (page != other.page) return false
        return count == other.count
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Null nullable fields contribute 0, matching how equals treats two nulls as equal.
        result = 31 * result + (artworkURL?.hashCode() ?: 0)
        result = 31 * result + coverURL.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + sentence.hashCode()
        result = 31 * result + (translations?.hashCode() ?: 0)
        result = 31 * result + videoURL.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + page
        result = 31 * result + count
        return result
    }
}

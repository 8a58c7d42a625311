/*
 * Holds one content item with its chosen translation, built either from its fields or from a
 * Content and a speaking-language id. Equality and hashing cover every constructor field except
 * dar, so items that differ only in dar count as the same. page and count are var and take part in
 * both, so changing them while an item sits in a hashed set or map breaks lookups.
 */
package com.mibenia.data.model

data class ContentModel(
    val id: String,
    val artworkURL: String? = null,
    val coverURL: String = "",
    val deleted: Boolean = false,
    val sentence: String = "",
    val translation: String = "",
    val videoURL: String = "",
    val title: String? = null,
    var page: Int = 0,
    var count: Int = 0,
    val dar: Dar? = null
) {
    /**
     * Picks the translation for speakLangId; a null translations map or a missing key gives an
     * empty string rather than null.
     */
    constructor(
        content: Content,
        speakLangId: String? = ""
    ) : this(
        content.id,
        content.artworkURL,
        content.coverURL,
        content.deleted,
        content.sentence,
        content.translations?.get(speakLangId).orEmpty(),
        content.videoURL,
        content.title,
        content.page,
        content.count,
        content.dar
    )

    // dar is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching exact runtime classes keeps equals symmetric, and any non-null other passing
        // this check can be cast below.
        if (javaClass != other?.javaClass) return false

        other as ContentModel

        if (id != other.id) return false
        if (artworkURL != other.artworkURL) return false
        if (coverURL != other.coverURL) return false
        if (deleted != other.deleted) return false
        if (sentence != other.sentence) return false
        if (translation != other.translation) return false
        if (videoURL != other.videoURL) return false
        if (title != other.title) return false
        if (page != other.page) return false
        // Each field is checked in turn, and the first mismatch returns false.
        return count == other.count
    }

    // dar is not part of the hash
    override fun hashCode(): Int {
        // Follows the 31-multiplier pattern over the same fields equals compares, so equal items
        // always hash alike.
        var result = id.hashCode()
        // A null artworkURL or title adds 0.
        result = 31 * result + (artworkURL?.hashCode() ?: 0)
        result = 31 * result + coverURL.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + sentence.hashCode()
        result = 31 * result + translation.hashCode()
        result = 31 * result + videoURL.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        // page and count are added as raw ints, and any Int overflow simply wraps.
        result = 31 * result + page
        result = 31 * result + count
        return result
    }
}

package com.mibenia.data.model

/**
 * A deck as GET decks returns it. page and count are set on the client from the paging headers.
 */
data class DeckEntity(
    val id: String = "",
    val title: String? = null,
    val deckBackdrop: String? = null,
    val deckMovieCover: String? = null,
    val numberOfCards: Int = 0,
    val user: Author? = null,
    var page: Int = 0,
    var count: Int = 0
) {
    data class Author(
        val username: String? = null,
        val firstName: String? = null,
        val lastName: String? = null
    )
}

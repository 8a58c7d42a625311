/*
 * Carries five string navigation arguments into the card list screen and converts them to and from
 * a Bundle under fixed snake_case keys. toBundle writes all five keys, and fromBundle reads each
 * key back with an empty-string default, so a round trip through both gives back equal arguments.
 */
package com.mibenia.ui.fragments.cards

import android.os.Bundle
import androidx.navigation.NavArgs

data class CardListFragmentArgs(
    val keyDeckId: String = "",
    val keyDeckTitle: String = "",
    val keyDeckCover: String = "",
    val keyCardsCount: String = "",
    val keyAuthor: String = ""
) : NavArgs {
    /**
     * Every field is written, empty strings included, so a bundle built here always holds all five
     * keys and fromBundle never has to fall back to a default for it.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("key_deck_id", this.keyDeckId)
        result.putString("key_deck_title", this.keyDeckTitle)
        result.putString("key_deck_cover", this.keyDeckCover)
        result.putString("key_cards_count", this.keyCardsCount)
        result.putString("key_author", this.keyAuthor)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardListFragmentArgs {
            bundle.classLoader = CardListFragmentArgs::class.java.classLoader
            val keyDeckId: String
            // A missing key gives the empty default, but a key that is present with a null value
            // throws IllegalArgumentException. For example, a bundle holding only key_deck_id
            // mapped to null fails here, while an empty bundle gives all-empty arguments.
            if (bundle.containsKey("key_deck_id")) {
                keyDeckId = bundle.getString("key_deck_id")
                    ?: throw IllegalArgumentException("Argument \"key_deck_id\" is marked as non-null but was passed a null value.")
            } else {
                keyDeckId = ""
            }

            val keyDeckTitle: String
            if (bundle.containsKey("key_deck_title")) {
                keyDeckTitle = bundle.getString("key_deck_title")
                    ?: throw IllegalArgumentException("Argument \"key_deck_title\" is marked as non-null but was passed a null value.")
            } else {
                keyDeckTitle = ""
            }

            val keyDeckCover: String
            if (bundle.containsKey("key_deck_cover")) {
                keyDeckCover = bundle.getString("key_deck_cover")
                    ?: throw IllegalArgumentException("Argument \"key_deck_cover\" is marked as non-null but was passed a null value.")
            } else {
                keyDeckCover = ""
            }

            val keyCardsCount: String
            if (bundle.containsKey("key_cards_count")) {
                keyCardsCount = bundle.getString("key_cards_count")
                    ?: throw IllegalArgumentException("Argument \"key_cards_count\" is marked as non-null but was passed a null value.")
            } else {
                keyCardsCount = ""
            }

            val keyAuthor: String
            if (bundle.containsKey("key_author")) {
                keyAuthor = bundle.getString("key_author")
                    ?: throw IllegalArgumentException("Argument \"key_author\" is marked as non-null but was passed a null value.")
            } else {
                keyAuthor = ""
            }

            // The arguments must stay in the constructor's parameter order: all five are Strings,
            // so a swapped pair would still compile and silently mix up the fields.
            return CardListFragmentArgs(keyDeckId, keyDeckTitle, keyDeckCover, keyCardsCount, keyAuthor)
        }
    }
}

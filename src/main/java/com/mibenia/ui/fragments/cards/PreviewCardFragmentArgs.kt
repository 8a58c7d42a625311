/*
 * Carries four string arguments for the card preview screen through Navigation. toBundle writes
 * each value under a snake_case key, and fromBundle reads them back under the same keys. The key
 * strings in both methods must match, or values are silently lost and replaced by empty defaults.
 */
package com.mibenia.ui.fragments.cards

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Every field defaults to an empty string, so a missing key yields "" rather than null.
 */
data class PreviewCardFragmentArgs(
    val keySelectedCard: String = "",
    val keyDeckTitle: String = "",
    val keyVideoCover: String = "",
    val keyFirstFrame: String = "",
): NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Keys are written even when empty, so fromBundle finds all four after a round trip.
        result.putString("key_selected_card", this.keySelectedCard)
        result.putString("key_deck_title", this.keyDeckTitle)
        result.putString("key_video_cover", this.keyVideoCover)
        result.putString("key_first_frame", this.keyFirstFrame)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewCardFragmentArgs {
            // Points the bundle at this class's loader before any values are read from it.
            bundle.classLoader = PreviewCardFragmentArgs::class.java.classLoader
            val __keySelectedCard : String
            // A key that is present with a null value throws, while an absent key falls back to
            // "", matching the constructor default.
            if (bundle.containsKey("key_selected_card")) {
                __keySelectedCard = bundle.getString("key_selected_card")
                    ?: throw IllegalArgumentException("Argument \"key_selected_card\" is marked as non-null but was passed a null value.")
            } else {
                __keySelectedCard = ""
            }
            val __keyDeckTitle : String
            if (bundle.containsKey("key_deck_title")) {
                __keyDeckTitle = bundle.getString("key_deck_title")
                    ?: throw IllegalArgumentException("Argument \"key_deck_title\" is marked as non-null but was passed a null value.")
            } else {
                __keyDeckTitle = ""
            }
            val __keyVideoCover : String
            if (bundle.containsKey("key_video_cover")) {
                __keyVideoCover = bundle.getString("key_video_cover")
                    ?: throw IllegalArgumentException("Argument \"key_video_cover\" is marked as non-null but was passed a null value.")
            } else {
                __keyVideoCover = ""
            }
            val __keyFirstFrame : String
            if (bundle.containsKey("key_first_frame")) {
                __keyFirstFrame = bundle.getString("key_first_frame")
                    ?: throw IllegalArgumentException("Argument \"key_first_frame\" is marked as non-null but was passed a null value.")
            } else {
                __keyFirstFrame = ""
            }
            return PreviewCardFragmentArgs(
                __keySelectedCard,
                __keyDeckTitle,
                __keyVideoCover,
                __keyFirstFrame
            )
        }
    }
}

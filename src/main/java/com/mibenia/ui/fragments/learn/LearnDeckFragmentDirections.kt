/*
 * Offers three navigation requests out of the deck screen. Two pass the selected card's string to
 * the suggest-changes or flag-card destination, and one passes a URL and a title to a web view.
 * Each companion factory returns a private NavDirections whose action id chooses the destination
 * and whose Bundle holds the arguments.
 */
package com.mibenia.ui.fragments.learn

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mibenia.R

class LearnDeckFragmentDirections private constructor() {
    private data class ActionLearnDeckToSuggestChanges(
        val keySelectedCard: String = "",
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_learn_deck_to_suggest_changes

        override fun getArguments(): Bundle = Bundle().apply {
            putString("key_selected_card", keySelectedCard)
        }
    }

    /**
     * Uses the same key as the suggest-changes action, so both destinations read the card from
     * "key_selected_card".
     */
    private data class ActionLearnDeckToFlagCard(
        val keySelectedCard: String = "",
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_learn_deck_to_flag_card

        override fun getArguments(): Bundle = Bundle().apply {
            putString("key_selected_card", keySelectedCard)
        }
    }

    /**
     * keyTitle defaults to "MibeNia", not empty, so callers that omit it still send that
     * title.
     */
    private data class ActionLearnDeckToWebView(
        val keyUrl: String = "",
        val keyTitle: String = "MibeNia",
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_learn_deck_to_webView

        /**
         * An empty keyUrl is still written as it is; only the title has a non-empty default.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("key_url", keyUrl)
            putString("key_title", keyTitle)
        }
    }

    companion object {
        fun actionLearnDeckToSuggestChanges(
            keySelectedCard: String = "",
        ): NavDirections = ActionLearnDeckToSuggestChanges(keySelectedCard)

        fun actionLearnDeckToFlagCard(keySelectedCard: String = ""): NavDirections =
            ActionLearnDeckToFlagCard(keySelectedCard)

        /**
         * These defaults mirror the data class's, so leaving out keyTitle here or in the
         * constructor sends the same title.
         */
        fun actionLearnDeckToWebView(
            keyUrl: String = "",
            keyTitle: String = "MibeNia",
        ): NavDirections = ActionLearnDeckToWebView(keyUrl, keyTitle)
    }
}

/*
 * Builds the navigation request from deck editing to the preview screen. The companion factory
 * wraps four strings in a private NavDirections object. Its action id picks the destination, and
 * its Bundle carries the strings under fixed keys that the receiving side must read with the same
 * names.
 */
package com.mibenia.ui.fragments.learn

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mibenia.R

class EditLearnDeckFragmentDirections private constructor() {
    private data class ActionEditLearnDeckToPreview(
        val keySelectedCard: String = "",
        val keyDeckTitle: String = "",
        val keyVideoCover: String = "",
        val keyFirstFrame: String = "",
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_edit_learn_deck_to_preview

        /**
         * Every key is always written, so an omitted argument arrives as an empty string rather
         * than as a missing key.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("key_selected_card", keySelectedCard)
            putString("key_deck_title", keyDeckTitle)
            putString("key_video_cover", keyVideoCover)
            putString("key_first_frame", keyFirstFrame)
        }
    }

    companion object {
        fun actionEditLearnDeckToPreview(
            keySelectedCard: String = "",
            keyDeckTitle: String = "",
            keyVideoCover: String = "",
            keyFirstFrame: String = "",
        ): NavDirections =
            ActionEditLearnDeckToPreview(keySelectedCard, keyDeckTitle, keyVideoCover, keyFirstFrame)
    }
}

/*
 * Builds the navigation actions that leave the card list. One goes to the preview screen with four
 * string arguments, and one goes to the card info screen with none. Callers must use the companion
 * factories, because the constructor is private and the argument-carrying type is hidden.
 */
package com.mibenia.ui.fragments.cards

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class CardListFragmentDirections private constructor() {
    private data class ActionCardListToPreview(
        val keySelectedCard: String = "",
        val keyDeckTitle: String = "",
        val keyVideoCover: String = "",
        val keyFirstFrame: String = ""
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_card_list_to_preview

        /**
         * Every key is written even when its value is empty, so the preview destination always
         * receives all four keys.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("key_selected_card", this.keySelectedCard)
            result.putString("key_deck_title", this.keyDeckTitle)
            result.putString("key_video_cover", this.keyVideoCover)
            result.putString("key_first_frame", this.keyFirstFrame)
            return result
        }
    }

    companion object {
        fun actionCardListToPreview(
            keySelectedCard: String = "",
            keyDeckTitle: String = "",
            keyVideoCover: String = "",
            keyFirstFrame: String = ""
        ): NavDirections = ActionCardListToPreview(keySelectedCard, keyDeckTitle, keyVideoCover, keyFirstFrame)

        fun actionCardListToCardInfo(): NavDirections =
            ActionOnlyNavDirections(R.id.action_card_list_to_card_info)
    }
}

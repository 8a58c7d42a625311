/*
 * Builds the navigation action from the add-cards list to the preview screen, carrying four string
 * arguments. The factory wraps its parameters in a private data class, and the navigation
 * component reads the action id and argument Bundle from it when navigating.
 */
package com.mibenia.ui.fragments.addcards

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mibenia.R

class AddCardsListFragmentDirections private constructor() {
  companion object {
    fun actionAddCardsListToPreview(
      keySelectedCard: String = "",
      keyDeckTitle: String = "",
      keyVideoCover: String = "",
      keyFirstFrame: String = ""
    ): NavDirections = ActionAddCardsListToPreview(
      keySelectedCard,
      keyDeckTitle,
      keyVideoCover,
      keyFirstFrame
    )
  }

  private data class ActionAddCardsListToPreview(
    val keySelectedCard: String = "",
    val keyDeckTitle: String = "",
    val keyVideoCover: String = "",
    val keyFirstFrame: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_add_cards_list_to_preview

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Each argument is stored under a fixed snake_case key; an omitted parameter is still
      // written, as an empty string.
      result.putString("key_selected_card", this.keySelectedCard)
      result.putString("key_deck_title", this.keyDeckTitle)
      result.putString("key_video_cover", this.keyVideoCover)
      result.putString("key_first_frame", this.keyFirstFrame)
      return result
    }
  }
}

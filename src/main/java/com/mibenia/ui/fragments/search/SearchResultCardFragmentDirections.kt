/*
 * Builds the navigation action from the search-result card list to the preview screen, packing
 * four string arguments into a Bundle under fixed keys.
 */
package com.mibenia.ui.fragments.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mibenia.R

class SearchResultCardFragmentDirections private constructor() {
  private data class ActionSearchCardsToPreview(
    val keySelectedCard: String = "",
    val keyDeckTitle: String = "",
    val keyVideoCover: String = "",
    val keyFirstFrame: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_search_cards_to_preview

    /**
     * Every key is always written, so an argument left at its default arrives as an empty string
     * rather than missing.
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
    fun actionSearchCardsToPreview(
      keySelectedCard: String = "",
      keyDeckTitle: String = "",
      keyVideoCover: String = "",
      keyFirstFrame: String = ""
    ): NavDirections = ActionSearchCardsToPreview(keySelectedCard, keyDeckTitle, keyVideoCover,
        keyFirstFrame)
  }
}

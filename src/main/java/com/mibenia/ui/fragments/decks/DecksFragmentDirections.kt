/*
 * Builds the navigation actions that leave the deck list: one to the cards screen carrying five
 * string arguments, and one to search with no arguments.
 */
package com.mibenia.ui.fragments.decks

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class DecksFragmentDirections private constructor() {
  companion object {
    fun actionDecksToCards(
      keyDeckId: String = "",
      keyDeckTitle: String = "",
      keyDeckCover: String = "",
      keyCardsCount: String = "",
      keyAuthor: String = ""
    ): NavDirections = ActionDecksToCards(keyDeckId, keyDeckTitle, keyDeckCover, keyCardsCount, keyAuthor)

    /**
     * This carries only the action id, so the search destination gets an empty argument bundle.
     */
    fun actionDecksToSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_decks_to_search)
  }

  /**
   * Equality compares all five values, and any value the caller leaves out defaults to an empty
   * string.
   */
  private data class ActionDecksToCards(
    val keyDeckId: String = "",
    val keyDeckTitle: String = "",
    val keyDeckCover: String = "",
    val keyCardsCount: String = "",
    val keyAuthor: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_decks_to_cards

    /**
     * A new Bundle is built on each call, and the receiving screen must read these exact keys to
     * get the values back.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("key_deck_id", this.keyDeckId)
        result.putString("key_deck_title", this.keyDeckTitle)
        result.putString("key_deck_cover", this.keyDeckCover)
        result.putString("key_cards_count", this.keyCardsCount)
        result.putString("key_author", this.keyAuthor)
        return result
      }
  }
}

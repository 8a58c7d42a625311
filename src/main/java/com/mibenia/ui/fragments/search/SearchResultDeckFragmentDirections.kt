/*
 * Builds navigation directions from the search results deck screen to its cards screen. The
 * companion factory packs five string arguments into a private NavDirections, whose action ID and
 * argument bundle the navigation controller reads.
 */
package com.mibenia.ui.fragments.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mibenia.R

class SearchResultDeckFragmentDirections private constructor() {
  private data class ActionSearchDecksToCards(
    val keyDeckId: String = "",
    val keyDeckTitle: String = "",
    val keyDeckCover: String = "",
    val keyCardsCount: String = "",
    val keyAuthor: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_search_decks_to_cards

    /**
     * Each call returns a new Bundle. The keys written here must match the argument names the
     * destination reads, and any argument the caller leaves out arrives as an empty string.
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

  companion object {
    /**
     * Returns the NavDirections interface, so callers never depend on the private class.
     */
    fun actionSearchDecksToCards(
      keyDeckId: String = "",
      keyDeckTitle: String = "",
      keyDeckCover: String = "",
      keyCardsCount: String = "",
      keyAuthor: String = ""
    ): NavDirections = ActionSearchDecksToCards(keyDeckId, keyDeckTitle, keyDeckCover,
        keyCardsCount, keyAuthor)
  }
}

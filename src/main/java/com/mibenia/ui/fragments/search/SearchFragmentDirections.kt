/*
 * Builds navigation directions for the two actions that leave the search screen, to decks and to
 * cards. Each direction puts the search text into a new Bundle under "key_search_text". The
 * constructor and both data classes are private, so callers reach them only through the companion
 * factories, which return them as NavDirections.
 */
package com.mibenia.ui.fragments.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mibenia.R

class SearchFragmentDirections private constructor() {
  private data class ActionSearchToDecks(
    val keySearchText: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_search_to_decks

    /**
     * A fresh Bundle is built on every call; with no text given, the empty default is stored
     * rather than leaving the key out.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("key_search_text", this.keySearchText)
        return result
      }
  }

  private data class ActionSearchToCards(
    val keySearchText: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_search_to_cards

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("key_search_text", this.keySearchText)
        return result
      }
  }

  /**
   * Both factories default to an empty string, so a direction can be created without any search
   * text.
   */
  companion object {
    fun actionSearchToDecks(keySearchText: String = ""): NavDirections =
        ActionSearchToDecks(keySearchText)

    fun actionSearchToCards(keySearchText: String = ""): NavDirections =
        ActionSearchToCards(keySearchText)
  }
}

/*
 * Builds navigation directions out of the add-cards screen: one action to the heat map with no
 * arguments, and one to the add-cards list carrying the selected word. The private constructor
 * leaves the companion factories as the only way to create them.
 */
package com.mibenia.ui.fragments.addcards

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R
import com.mibenia.data.model.WordEntity
import java.io.Serializable

class AddCardsFragmentDirections private constructor() {
  private data class ActionAddCardsToAddCardsList(
    val keySelectedWord: WordEntity
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_add_cards_to_add_cards_list

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Chooses the Bundle writer by checking WordEntity's class at runtime; the key matches the
      // one AddCardsListFragmentArgs.fromBundle reads, and a type that is neither Parcelable nor
      // Serializable throws.
      if (Parcelable::class.java.isAssignableFrom(WordEntity::class.java)) {
        result.putParcelable("key_selected_word", this.keySelectedWord as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(WordEntity::class.java)) {
        result.putSerializable("key_selected_word", this.keySelectedWord as Serializable)
      } else {
        throw UnsupportedOperationException(WordEntity::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionAddCardsToHeatMap(): NavDirections =
        ActionOnlyNavDirections(R.id.action_add_cards_to_heat_map)

    fun actionAddCardsToAddCardsList(keySelectedWord: WordEntity): NavDirections =
        ActionAddCardsToAddCardsList(keySelectedWord)
  }
}

/*
 * Carries the selected word into the add-cards list screen, converting it to and from a Bundle
 * under the key that AddCardsFragmentDirections also writes. toBundle picks Parcelable or
 * Serializable storage by checking WordEntity's class at runtime, and fromBundle reads it back the
 * same way.
 */
package com.mibenia.ui.fragments.addcards

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.mibenia.data.model.WordEntity
import java.io.Serializable

data class AddCardsListFragmentArgs(
  val keySelectedWord: WordEntity
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddCardsListFragmentArgs {
      // Setting the class loader lets the bundle unmarshal WordEntity when it was stored as a
      // Parcelable.
      bundle.classLoader = AddCardsListFragmentArgs::class.java.classLoader
      val __keySelectedWord : WordEntity?
      if (bundle.containsKey("key_selected_word")) {
        if (Parcelable::class.java.isAssignableFrom(WordEntity::class.java) ||
            Serializable::class.java.isAssignableFrom(WordEntity::class.java)) {
          __keySelectedWord = bundle.get("key_selected_word") as WordEntity?
        } else {
          throw UnsupportedOperationException(WordEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, so any
        // returned args always hold a word.
        if (__keySelectedWord == null) {
          throw IllegalArgumentException("Argument \"key_selected_word\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Both failure paths throw IllegalArgumentException, so a caller sees the same exception
        // type for a missing or a null word.
        throw IllegalArgumentException("Required argument \"key_selected_word\" is missing and does not have an android:defaultValue")
      }
      return AddCardsListFragmentArgs(__keySelectedWord)
    }
  }
}

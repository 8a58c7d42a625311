/*
 * Carries the search text between navigation destinations, writing it to and reading it from a
 * Bundle under the key_search_text key.
 */
package com.mibenia.ui.fragments.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchResultDeckFragmentArgs(
  val keySearchText: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("key_search_text", this.keySearchText)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchResultDeckFragmentArgs {
      bundle.classLoader = SearchResultDeckFragmentArgs::class.java.classLoader
      val __keySearchText : String?
      if (bundle.containsKey("key_search_text")) {
        __keySearchText = bundle.getString("key_search_text")
        if (__keySearchText == null) {
          throw IllegalArgumentException("Argument \"key_search_text\" is marked as non-null but was passed a null value.")
        }
      } else {
        __keySearchText = ""
      }
      return SearchResultDeckFragmentArgs(__keySearchText)
    }
  }
}

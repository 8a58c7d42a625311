/*
 * Carries the search text between navigation destinations: toBundle stores it under
 * key_search_text and fromBundle reads it back, defaulting to an empty string when the key is
 * absent.
 */
package com.mibenia.ui.fragments.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchResultCardFragmentArgs(val keySearchText: String = "") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("key_search_text", this.keySearchText)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchResultCardFragmentArgs {
            bundle.classLoader = SearchResultCardFragmentArgs::class.java.classLoader
            val __keySearchText : String
            if (bundle.containsKey("key_search_text")) {
                // A key that is present but mapped to null is rejected rather than defaulted.
                __keySearchText = bundle.getString("key_search_text") ?: throw IllegalArgumentException("Argument \"key_search_text\" is marked as non-null but was passed a null value.")
            } else {
                __keySearchText = ""
            }
            return SearchResultCardFragmentArgs(__keySearchText)
        }
    }
}

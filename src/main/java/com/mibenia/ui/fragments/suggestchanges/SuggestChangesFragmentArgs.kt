/*
 * Carries the selected card key to and from a Bundle: toBundle writes it under one fixed key and
 * fromBundle reads it back, so both must use the same key string.
 */
package com.mibenia.ui.fragments.suggestchanges

import android.os.Bundle
import androidx.navigation.NavArgs

data class SuggestChangesFragmentArgs(val keySelectedCard: String = "") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("key_selected_card", this.keySelectedCard)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuggestChangesFragmentArgs {
            bundle.classLoader = SuggestChangesFragmentArgs::class.java.classLoader
            val string: String?
            string = if (bundle.containsKey("key_selected_card")) {
                bundle.getString("key_selected_card")
                    ?: throw IllegalArgumentException("Argument \"key_selected_card\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return SuggestChangesFragmentArgs(string)
        }
    }
}

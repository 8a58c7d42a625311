/*
 * Carries the selected card key into the flag screen, stored in a Bundle under
 * "key_selected_card".
 */
package com.mibenia.ui.fragments.flag

import android.os.Bundle
import androidx.navigation.NavArgs

data class FlagCardFragmentArgs(
        val keySelectedCard: String = ""
) : NavArgs {
    /**
     * Writes the same key that fromBundle reads, so the two round-trip.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("key_selected_card", this.keySelectedCard)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FlagCardFragmentArgs {
            bundle.classLoader = FlagCardFragmentArgs::class.java.classLoader
            val __keySelectedCard: String?
            if (bundle.containsKey("key_selected_card")) {
                __keySelectedCard = bundle.getString("key_selected_card")
                if (__keySelectedCard == null) {
                    throw IllegalArgumentException("Argument \"key_selected_card\" is marked as non-null but was passed a null value.")
                }
            } else {
                __keySelectedCard = ""
            }
            return FlagCardFragmentArgs(__keySelectedCard)
        }
    }
}

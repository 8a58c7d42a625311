/*
 * Carries one integer argument into the deck screen and converts it to and from a Bundle under
 * "key_type". toBundle and fromBundle must use that same key.
 */
package com.mibenia.ui.fragments.learn

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class LearnDeckFragmentArgs(
    val keyType: Int = 0,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("key_type", this@LearnDeckFragmentArgs.keyType)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LearnDeckFragmentArgs {
            bundle.classLoader = LearnDeckFragmentArgs::class.java.classLoader
            // A missing key yields 0, matching the constructor default, so an empty Bundle gives
            // keyType 0.
            val keyType =
                if (bundle.containsKey("key_type")) {
                    bundle.getInt("key_type")
                } else {
                    0
                }
            return LearnDeckFragmentArgs(keyType)
        }
    }
}

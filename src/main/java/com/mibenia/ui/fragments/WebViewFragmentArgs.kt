/*
 * Typed navigation arguments for WebViewFragment, a URL and a title, converted to and from a
 * Bundle under key_url and key_title. A missing key falls back to the constructor default, while a
 * key that is present with null throws.
 */
package com.mibenia.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val keyUrl: String = "",
    val keyTitle: String = "MibeNia"
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Both keys are always written, so WebViewFragmentArgs("x").toBundle() still carries
        // key_title "MibeNia".
        val __result = Bundle()
        __result.putString("key_url", this.keyUrl)
        __result.putString("key_title", this.keyTitle)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader is set before any read, so the Bundle can unparcel its contents
            // with this app's classes.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __keyUrl : String
            // For example, an empty bundle gives keyUrl "" and keyTitle "MibeNia", but key_url
            // mapped to null throws IllegalArgumentException.
            if (bundle.containsKey("key_url")) {
                __keyUrl = bundle.getString("key_url") ?: throw
                        IllegalArgumentException("Argument \"key_url\" is marked as non-null but was passed a null value.")
            } else {
                __keyUrl = ""
            }
            val __keyTitle : String
            if (bundle.containsKey("key_title")) {
                __keyTitle = bundle.getString("key_title") ?: throw
                        IllegalArgumentException("Argument \"key_title\" is marked as non-null but was passed a null value.")
            } else {
                __keyTitle = "MibeNia"
            }
            return WebViewFragmentArgs(__keyUrl, __keyTitle)
        }
    }
}

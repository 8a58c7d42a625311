/*
 * While enabled, consumes every back press and does nothing with it.
 */
package com.mibenia.util

import androidx.activity.OnBackPressedCallback

class AppOnBackPressedCallback(private val enabled: Boolean = true) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {

    }
}

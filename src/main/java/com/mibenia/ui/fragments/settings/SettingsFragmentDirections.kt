/*
 * Builds navigation directions from the settings screen. The web-view action packs a url and a
 * title into a Bundle, and the profile action carries no arguments. Callers use the companion
 * factories, because the private constructor blocks instances.
 */
package com.mibenia.ui.fragments.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class SettingsFragmentDirections private constructor() {
    private data class ActionSettingsToWebView(
        val keyUrl: String = "",
        val keyTitle: String = "SampleApp"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_settings_to_webView

        /**
         * Both keys are always written, an empty url included, so the bundle has the same keys
         * every time.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("key_url", this.keyUrl)
            result.putString("key_title", this.keyTitle)
            return result
        }
    }

    companion object {
        /**
         * Defaults mean a call with no arguments sends an empty url.
         */
        fun actionSettingsToWebView(
            keyUrl: String = "",
            keyTitle: String = "SampleApp",
        ): NavDirections = ActionSettingsToWebView(keyUrl, keyTitle)

        fun actionSettingsToProfile(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settings_to_profile)
    }
}

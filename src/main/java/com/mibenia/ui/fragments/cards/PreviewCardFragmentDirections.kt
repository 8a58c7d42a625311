package com.mibenia.ui.fragments.cards

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mibenia.R

class PreviewCardFragmentDirections private constructor() {

    /**
     * Private, so callers get it only through actionPreviewToWebPage. Both keys are always
     * written, and the title defaults to "MibeNia".
     */
    private data class ActionPreviewToWebPage(
        val keyUrl: String = "",
        val keyTitle: String = "MibeNia"
    ): NavDirections {
        override fun getActionId(): Int = R.id.action_preview_to_web_page

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("key_url", this.keyUrl)
            result.putString("key_title", this.keyTitle)
            return result
        }
    }

    companion object {
        fun actionPreviewToWebPage(keyUrl: String = "", keyTitle: String = "MibeNia"):
                NavDirections = ActionPreviewToWebPage(keyUrl, keyTitle)
    }
}

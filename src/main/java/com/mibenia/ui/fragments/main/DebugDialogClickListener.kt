/*
 * Click handler for the bottom-sheet debug button. It collapses the fragment's sheet, when one
 * exists, and then opens the debug dialog using the root view's context.
 */
package com.mibenia.ui.fragments.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class DebugDialogClickListener(
        private val fragment: MainFragment,
        private val rootView: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.sheetBehavior?.let { behavior ->
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        fragment.debugDialogInteractor.show(rootView.context)
    }
}

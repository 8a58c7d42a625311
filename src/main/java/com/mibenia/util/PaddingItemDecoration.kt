/*
 * Adds spacing to each RecyclerView item from optional dimension resource IDs, resolved to pixels
 * per offset query: vertical padding goes below the item, horizontal padding on its left.
 */
package com.mibenia.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PaddingItemDecoration(
    val horizontalPadding: Int? = null,
    val verticalPadding: Int? = null
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        verticalPadding?.let { outRect.bottom = view.context.resources.getDimensionPixelOffset(it) }
        horizontalPadding?.let { outRect.left = view.context.resources.getDimensionPixelOffset(it) }
    }
}

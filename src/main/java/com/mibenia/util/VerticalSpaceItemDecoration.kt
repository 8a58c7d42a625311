/*
 * Item decoration that adds a bottom gap below every RecyclerView item. The last item can get a
 * different gap, which callers switch on and off through showBottomOffset and hideBottomOffset.
 */
package com.mibenia.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalSpaceItemDecoration(
    val spaceValue: Int,
    val bottomSpaceHeight: Int? = null
) : RecyclerView.ItemDecoration() {

    private var bottomOffsetVisible: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This is the last index, not a count: with 5 items it is 4, and with no adapter or an
        // empty one it is -1.
        val itemCount = (parent.adapter?.itemCount ?: 0) - 1

        when (parent.getChildAdapterPosition(view)) {
            itemCount -> {
                if (bottomSpaceHeight != null && bottomOffsetVisible) {
                    // Both constructor values are dimension resource ids, turned into pixels here
                    // on every offset query.
                    outRect.bottom = view.context.resources.getDimensionPixelOffset(bottomSpaceHeight)
                } else {
                    outRect.bottom = view.context.resources.getDimensionPixelOffset(spaceValue)
                }
            }
            else -> {
                outRect.bottom = view.context.resources.getDimensionPixelOffset(spaceValue)
            }
        }
    }

    fun showBottomOffset(parent: RecyclerView) {
        bottomOffsetVisible = true
        // Offsets are only recomputed on layout, so the whole adapter is notified to apply the new
        // flag.
        parent.adapter?.notifyDataSetChanged()
    }

    fun hideBottomOffset(parent: RecyclerView) {
        bottomOffsetVisible = false
        parent.adapter?.notifyDataSetChanged()
    }
}

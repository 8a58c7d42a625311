/*
 * Draws a drawable divider under each visible RecyclerView child. Its horizontal extent is reduced
 * by the parent's padding, by an optional padding dimension and, for drawables that have a width,
 * by centring.
 */
package com.mibenia.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration : RecyclerView.ItemDecoration {

    private var divider: Drawable? = null
    private val resId: Int
    private val horizontalPaddingRes: Int?
    private var horizontalPadding: Int = 0

    constructor(context: Context? = null, resId: Int, horizontalPaddingRes: Int? = null)
            : super() {
        this.resId = resId
        this.horizontalPaddingRes = horizontalPaddingRes
        // Without a context, divider stays null and onDraw draws nothing.
        if (context != null) {
            divider = ContextCompat.getDrawable(context, resId)
            horizontalPaddingRes?.let {
                horizontalPadding = context.resources.getDimensionPixelOffset(it)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        divider?.let {
            // A drawable with its own width is centred, e.g. parent width 400 and drawable width
            // 100 give 150 on each side, leaving 100 px.
            val itemWidth =
                if (it.intrinsicWidth > 0) (parent.width - it.intrinsicWidth) / 2
                else 0
            val left = parent.paddingLeft + horizontalPadding + itemWidth
            val right = parent.width - parent.paddingRight - horizontalPadding - itemWidth
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams

                // Each divider starts below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                val topDistance = child.bottom + params.bottomMargin
                val bottomDistance = topDistance + it.intrinsicHeight

                it.setBounds(left, topDistance, right, bottomDistance)
                it.draw(c)
            }
        }
    }
}

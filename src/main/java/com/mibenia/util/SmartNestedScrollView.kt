/*
 * Scroll view that measures a child differently when it is, or contains, a RecyclerView. Such a
 * child gets the parent's width spec and a height capped by its own vertical margins. All other
 * children use the standard NestedScrollView measurement.
 */
package com.mibenia.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

open class SmartNestedScrollView : NestedScrollView {

  constructor (context: Context) : this(context, null)

  constructor (context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  override fun measureChildWithMargins (child: View?, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int) {
    if (findNestedRecyclerView(child) != null) {
      val lp = child?.layoutParams as MarginLayoutParams
      // The height limit comes from the margins alone, with AT_MOST: margins of 8 and 16 allow at
      // most 24 pixels. In this branch, widthUsed, heightUsed and the parent height spec are not
      // used.
      val verticalMarginSpec = MeasureSpec.makeMeasureSpec(
          lp.topMargin + lp.bottomMargin,
          MeasureSpec.AT_MOST)

      child!!.measure(parentWidthMeasureSpec, verticalMarginSpec)
    } else
      super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
  }

  private fun findNestedRecyclerView (view: View?): RecyclerView? {
    /* This function seems to care only about the first RecyclerView if there are other Nested RecyclerViews in the hierarchy */
    return if (view is RecyclerView) view
    else if (view is ViewGroup) {
      // The search is depth-first in child index order, so a match deep in an early child wins
      // over later siblings.
      for (i in 0 until view.childCount) {
        val result = (findNestedRecyclerView(view.getChildAt(i)))
        if (result != null) return result
      }
      null
    } else null
  }
}

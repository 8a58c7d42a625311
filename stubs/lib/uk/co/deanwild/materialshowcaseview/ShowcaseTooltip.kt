// Stand-in for uk.co.deanwild.materialshowcaseview.ShowcaseTooltip (MaterialShowcaseView library, not served here).
package uk.co.deanwild.materialshowcaseview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

/** A white box holding the custom view, with an arrow (drawn by MaterialShowcaseView) to the target. */
class ShowcaseTooltip private constructor(context: Context) {

    internal val container = FrameLayout(context).apply { setBackgroundColor(Color.WHITE) }
    internal var arrowHeight = 0
    internal var arrowWidth = 0

    fun customView(view: View) = apply {
        container.removeAllViews()
        container.addView(view)
    }

    /** In pixels, around the custom view inside the box. */
    fun padding(left: Int, top: Int, right: Int, bottom: Int) = apply { container.setPadding(left, top, right, bottom) }

    fun arrowHeight(arrowHeight: Int) = apply { this.arrowHeight = arrowHeight }

    fun arrowWidth(arrowWidth: Int) = apply { this.arrowWidth = arrowWidth }

    companion object {
        fun build(context: Context) = ShowcaseTooltip(context)
    }
}

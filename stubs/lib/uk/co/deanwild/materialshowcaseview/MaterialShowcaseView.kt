// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (MaterialShowcaseView library, not served here).
package uk.co.deanwild.materialshowcaseview

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * An overlay over the whole activity: a mask with a hole (circle or rectangle) around the target,
 * and the tooltip next to the target (below it when the target is in the upper half, else above),
 * with an arrow pointing at it. It takes all touches that miss the tooltip; hide() removes it.
 */
class MaterialShowcaseView private constructor(activity: Activity) : FrameLayout(activity) {

    private var target: View? = null
    private var tooltip: ShowcaseTooltip? = null
    private var tooltipMargin = 0
    private var shapePadding = 0
    private var maskColour = 0xB0000000.toInt()
    private var circle = false

    private val hole = RectF()
    private val maskPath = Path()
    private val arrowPath = Path()
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val followTarget = ViewTreeObserver.OnGlobalLayoutListener { place() }

    init {
        setWillNotDraw(false)
        isClickable = true
    }

    /**
     * Adds the overlay at once, whereas the library's show() waits out a delay, fades the view in
     * and returns whether it was shown.
     */
    fun show(activity: Activity) {
        if (parent != null) return
        tooltip?.container?.let { box ->
            (box.parent as? ViewGroup)?.removeView(box)
            addView(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        (activity.window.decorView as ViewGroup).addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewTreeObserver.addOnGlobalLayoutListener(followTarget)
    }

    /**
     * Removes the overlay at once and tells no listener, whereas the library's hide() fades the
     * view out first unless animation is turned off.
     */
    fun hide() {
        viewTreeObserver.removeOnGlobalLayoutListener(followTarget)
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        place()
    }

    /** Puts the hole on the target's current place and the tooltip next to it. */
    private fun place() {
        val target = target ?: return
        val own = IntArray(2).also { getLocationInWindow(it) }
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        hole.set(
            (at[0] - own[0] - shapePadding).toFloat(),
            (at[1] - own[1] - shapePadding).toFloat(),
            (at[0] - own[0] + target.width + shapePadding).toFloat(),
            (at[1] - own[1] + target.height + shapePadding).toFloat()
        )
        val tip = tooltip ?: return invalidate()
        val box = tip.container
        val gap = tooltipMargin + tip.arrowHeight
        val boxLeft = (hole.centerX() - box.measuredWidth / 2f).toInt().coerceIn(0, maxOf(0, width - box.measuredWidth))
        val below = hole.centerY() < height / 2f
        val boxTop = if (below) hole.bottom.toInt() + gap else hole.top.toInt() - gap - box.measuredHeight
        box.layout(boxLeft, boxTop, boxLeft + box.measuredWidth, boxTop + box.measuredHeight)

        val edge = if (below) boxTop.toFloat() else (boxTop + box.measuredHeight).toFloat()
        val tipY = if (below) edge - tip.arrowHeight else edge + tip.arrowHeight
        val x = if (box.measuredWidth > tip.arrowWidth) {
            hole.centerX().coerceIn(boxLeft + tip.arrowWidth / 2f, boxLeft + box.measuredWidth - tip.arrowWidth / 2f)
        } else {
            boxLeft + box.measuredWidth / 2f
        }
        arrowPath.reset()
        arrowPath.moveTo(x - tip.arrowWidth / 2f, edge)
        arrowPath.lineTo(x + tip.arrowWidth / 2f, edge)
        arrowPath.lineTo(x, tipY)
        arrowPath.close()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        maskPath.reset()
        maskPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        if (circle) {
            maskPath.addCircle(hole.centerX(), hole.centerY(), maxOf(hole.width(), hole.height()) / 2f, Path.Direction.CW)
        } else {
            maskPath.addRect(hole, Path.Direction.CW)
        }
        maskPaint.color = maskColour
        canvas.drawPath(maskPath, maskPaint)
        canvas.drawPath(arrowPath, arrowPaint)
    }

    class Builder(activity: Activity) {
        private val view = MaterialShowcaseView(activity)

        fun setTarget(target: View) = apply { view.target = target }

        fun setToolTip(tooltip: ShowcaseTooltip) = apply { view.tooltip = tooltip }

        /** Pixels between the target and the tooltip's arrow. */
        fun setTooltipMargin(margin: Int) = apply { view.tooltipMargin = margin }

        /** Pixels the hole reaches beyond the target. */
        fun setShapePadding(padding: Int) = apply { view.shapePadding = padding }

        fun setMaskColour(colour: Int) = apply { view.maskColour = colour }

        fun withCircleShape() = apply { view.circle = true }

        fun withRectangleShape() = apply { view.circle = false }

        /**
         * The library's Builder also offers show(); with this stub the caller must call
         * show(activity) on the built view.
         */
        fun build() = view
    }
}

// Stand-in for com.rd.PageIndicatorView2 (PageIndicatorView library, not served here): draws `count` dots in a row.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PageIndicatorView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var count = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val radius = 4 * resources.displayMetrics.density

    fun setCount(count: Int) {
        this.count = count
        invalidate()
    }

    /**
     * Every dot looks alike here, while the library's view marks the selected page's dot.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = radius * 4
        var x = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += step
        }
    }
}

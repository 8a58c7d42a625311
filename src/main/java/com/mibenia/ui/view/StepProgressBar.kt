/*
 * Draws a segmented bar in onDraw from max and step; each setter calls invalidate, so any change
 * redraws it.
 */
package com.mibenia.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.mibenia.R

/**
 * The "step k of N" bar over a suggestion group's cards: N equal segments, of which the first
 * [step] are filled.
 */
class StepProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val doneColor = ContextCompat.getColor(context, R.color.warmPink)
    /**
     * The AND keeps the gray's RGB and limits its alpha to the bits of 0x33, so the unfilled
     * segments are faint.
     */
    private val todoColor = ContextCompat.getColor(context, R.color.deep_gray) and 0x33FFFFFF
    private var max = 1

    var step: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val gap = resources.displayMetrics.density * 4
        // Worked example: width 300 px and density 2 give a gap of 8; with max 4, segment = (300 -
        // 24) / 4 = 69, the lefts are 0, 77, 154 and 231, and the last right edge is 300.
        val segment = (width - gap * (max - 1)) / max
        val radius = height / 2f
        for (i in 0 until max) {
            paint.color = if (i < step) doneColor else todoColor
            val left = i * (segment + gap)
            canvas.drawRoundRect(left, 0f, left + segment, height.toFloat(), radius, radius, paint)
        }
    }
}

/*
 * Picasso calls transform with the loaded bitmap and caches the result under key.
 */
package com.mibenia.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Rounds the corners of a Picasso image by [radius] px. The source bitmap is recycled.
 */
class RoundedCornersTransformation(private val radius: Float) : Transformation {

    constructor(radius: Int) : this(radius.toFloat())

    override fun transform(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        Canvas(result).drawRoundRect(rect, radius, radius, paint)
        // source must not be used after this; Picasso expects it recycled when a new bitmap is
        // returned.
        source.recycle()
        return result
    }

    /**
     * Int and Float radii give the same key: 8 and 8f both yield radius=8.0 and share one cache
     * entry.
     */
    override fun key() = "rounded_corners(radius=$radius)"
}

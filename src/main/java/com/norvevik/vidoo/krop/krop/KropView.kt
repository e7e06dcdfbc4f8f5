/*
 * Draws a bitmap through a Matrix and shades all but a circle inside a centred square window. fit
 * scales the picture to cover the window. Drags shift the matrix and clamp it so the window stays
 * covered. croppedBitmap maps the window back through the inverse matrix to bitmap pixels.
 */
package com.norvevik.vidoo.krop.krop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * Crops a picture to a square: the picture fills the view, the user drags it under a round
 * window in the middle, and [croppedBitmap] is the part of the picture inside that window.
 */
class KropView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Null until setBitmap is called; while it is null, drawing, touch and fit do nothing, and
     * croppedBitmap throws.
     */
    private var bitmap: Bitmap? = null
    private val matrix = Matrix()
    private val window = RectF()
    private val shade = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val shadePath = Path()
    private var lastX = 0f
    private var lastY = 0f

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        fit()
        invalidate()
    }

    /** The square of the picture that lies under the window, at the picture's own resolution. */
    val croppedBitmap: Bitmap
        get() {
            val source = bitmap ?: throw IllegalStateException("no picture to crop")
            // Inverting the matrix takes view coordinates back to bitmap pixels: with a scale of
            // 0.48, the 480-pixel window covers a 1000-pixel square of the bitmap.
            val inverse = Matrix().also { matrix.invert(it) }
            val area = RectF(window).also { inverse.mapRect(it) }
            val left = max(0, area.left.toInt())
            val top = max(0, area.top.toInt())
            val size = min(min(area.width().toInt(), source.width - left), source.height - top)
            return Bitmap.createBitmap(source, left, top, max(1, size), max(1, size))
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For a 1000×600 view the side is 480, so the window spans 260 to 740 across and 60 to 540
        // down.
        val side = min(w, h) * 0.8f
        window.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        fit()
    }

    /** Scales the picture so that it covers the window, centred on it. */
    private fun fit() {
        val source = bitmap ?: return
        if (window.isEmpty) return
        // The larger ratio makes the picture cover the window on both axes: a 2000×1000 bitmap in
        // a 480 window scales by max(0.24, 0.48) = 0.48, giving 960×480.
        val scale = max(window.width() / source.width, window.height() / source.height)
        matrix.reset()
        matrix.postScale(scale, scale)
        matrix.postTranslate(window.centerX() - source.width * scale / 2, window.centerY() - source.height * scale / 2)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val source = bitmap ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                matrix.postTranslate(event.x - lastX, event.y - lastY)
                // keeps the window covered by the picture
                val shown = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()).also { matrix.mapRect(it) }
                // Each axis adds the overshoot on either side: if the picture's left edge has
                // moved to 30 while the window starts at 20, min(0, 20 − 30) = −10 shifts it back
                // so the edges meet.
                matrix.postTranslate(
                    min(0f, window.left - shown.left) + max(0f, window.right - shown.right),
                    min(0f, window.top - shown.top) + max(0f, window.bottom - shown.bottom)
                )
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val source = bitmap ?: return
        canvas.drawBitmap(source, matrix, null)
        shadePath.reset()
        shadePath.fillType = Path.FillType.EVEN_ODD
        shadePath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        shadePath.addOval(window, Path.Direction.CW)
        canvas.drawPath(shadePath, shade)
    }
}

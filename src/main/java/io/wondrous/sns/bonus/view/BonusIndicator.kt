/*
 * Draws a horizontal progress bar with milestone labels. setMilestoneTexts and the progress setter
 * store their state and invalidate. onDraw paints the grey track, then the filled part up to
 * progress, then each label right-aligned at the end of its equal segment, below the bar.
 * onMeasure asks for the bar height plus one and a half lines of text.
 */
package io.wondrous.sns.bonus.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bonus progress bar: progress runs from 0 to 1 across equal ranges, one per milestone, with
 * each milestone's text under the end of its range.
 */
class BonusIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE0E0E0.toInt() }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF7B1FA2.toInt() }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF424242.toInt()
        textSize = 12 * density
        textAlign = Paint.Align.RIGHT
    }

    private var milestoneTexts: List<String> = emptyList()

    /** Animated by the bonus view (ObjectAnimator "progress"); values outside 0..1 are clamped. */
    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    fun setMilestoneTexts(texts: List<String>) {
        milestoneTexts = texts
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With density 2 the bar is 8*2=16 px and the text size is 24 px, so 24*1.5=36 and the
        // height is 52 px plus padding. resolveSize lets the parent's spec cap it.
        val height = (BAR_HEIGHT_DP * density + textPaint.textSize * 1.5f).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val barBottom = paddingTop + BAR_HEIGHT_DP * density
        canvas.drawRect(left, paddingTop.toFloat(), right, barBottom, trackPaint)
        canvas.drawRect(left, paddingTop.toFloat(), left + (right - left) * progress, barBottom, progressPaint)
        milestoneTexts.forEachIndexed { index, text ->
            val x = left + (right - left) * (index + 1) / milestoneTexts.size
            canvas.drawText(text, x, barBottom + textPaint.textSize * 1.2f, textPaint)
        }
    }

    private companion object {
        const val BAR_HEIGHT_DP = 8
    }
}

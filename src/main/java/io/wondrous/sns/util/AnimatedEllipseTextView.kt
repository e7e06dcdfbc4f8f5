/*
 * Shows fixed text followed by a cycling run of dots, redrawn by a runnable that reposts itself on
 * a handler every 500 ms. startAnimation begins the cycle, and detaching stops it.
 */
package io.wondrous.sns.util

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.wondrous.sns.R

/**
 * Text view that repeatedly animates a growing ellipsis after the preceding text.
 */
class AnimatedEllipseTextView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(context, attrs) {

    private var dotCount = 0
    private var precedingText = ""
    private var animatedText = ""
    private val handler = Handler()
    private var dotText: String = ""
    private var isAnimating = false

    private val animationInterval = 500L

    /**
     * Each run shows precedingText plus dotCount - 1 dots (none when dotCount is 0), then advances
     * dotCount and wraps it after 4. From startAnimation the dots go 0, 1, 2, 3, 0, 0, 1 and so
     * on.
     */
    private val ellipseAnimator = object : Runnable {
        override fun run() {
            animatedText = precedingText
            for (i in 0 until dotCount) {
                if (i > 0) {
                    animatedText += dotText
                }
            }
            text = animatedText
            dotCount++
            if (dotCount > 4) {
                dotCount = 0
            }
            handler.postDelayed(this, animationInterval)
        }
    }

    init {
        dotText = context.getString(R.string.sns_ellipse_dot)
    }

    fun setPrecedingText(text: String) {
        this.text = text
        precedingText = text
    }

    fun startAnimation() {
        dotCount = 1
        isAnimating = true
        // Removing first keeps a repeated call from queuing a second loop.
        handler.removeCallbacks(ellipseAnimator)
        handler.postDelayed(ellipseAnimator, animationInterval)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAnimating) {
            handler.removeCallbacks(ellipseAnimator)
            handler.postDelayed(ellipseAnimator, animationInterval)
        }
    }

    override fun onDetachedFromWindow() {
        // Detaching drops the queued run but leaves isAnimating set, so attaching again resumes
        // the loop.
        handler.removeCallbacks(ellipseAnimator)
        super.onDetachedFromWindow()
    }
}

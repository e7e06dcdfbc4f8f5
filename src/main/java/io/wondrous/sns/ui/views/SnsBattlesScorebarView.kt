/*
 * Paints a two-colour bar as the view's background, with the boundary between the colours placed
 * by the ratio of two scores. The colours are read once from styled attributes, falling back to
 * the challenger blue and red colour resources. setScores stores the scores, works out four
 * gradient stops and installs a PaintDrawable whose shader factory builds a LinearGradient for
 * whatever size the drawable is given. onSizeChanged calls setScores again with the stored scores.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import io.wondrous.sns.resources.ColorResources
import io.wondrous.sns.resources.StyleableResources

class SnsBattlesScorebarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The latest scores are kept so onSizeChanged can rebuild the background. Both start at 0,
     * which draws the centred divider.
     */
    private var leftScore = 0
    private var rightScore = 0
    private val leftColor: Int
    private val rightColor: Int

    init {
        val attributes = context.obtainStyledAttributes(attrs, StyleableResources.SnsBattlesScorebarView, defStyleAttr, 0)
        leftColor = attributes.getColor(StyleableResources.SnsBattlesScorebarView_snsLeftScoreColor,
            ResourcesCompat.getColor(resources, ColorResources.sns_battle_challenger_blue, null))
        rightColor = attributes.getColor(StyleableResources.SnsBattlesScorebarView_snsRightScoreColor,
            ResourcesCompat.getColor(resources, ColorResources.sns_battle_challenger_red, null))
        attributes.recycle()

        // Sample scores for the layout preview only. With 100 vs 200 the left colour ends at one
        // third of the bar.
        if (isInEditMode) {
            leftScore = 100
            rightScore = 200
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setScores(leftScore, rightScore)
    }

    fun setScores(leftScore: Int, rightScore: Int) {
        this.leftScore = leftScore
        this.rightScore = rightScore

        // The stops pair with the colours left, left, right, right. Left fills 0 to it[1], the two
        // colours blend from it[1] to it[2], and right fills the rest.
        val shaderPositions = FloatArray(4).also {
            val gap = 0.06f
            when {
                // This case also covers two zero scores, so the ratio branches below never divide
                // by a zero total built from two zeros.
                this.leftScore == this.rightScore -> {
                    // Divider centred in the bar
                    it[0] = 0.0f
                    it[1] = 0.47f
                    it[2] = 0.53f
                    it[3] = 1.0f
                }
                this.leftScore > this.rightScore -> {
                    // We replicate here a linear progress bar.
                    val position = leftScore.toFloat() / (leftScore + rightScore)
                    // For example, 300 vs 100 gives 0.75, so the stops are 0, 0.75, 0.81 and 1,
                    // and the blend sits just after the left share.
                    it[0] = 0.0f
                    it[1] = position
                    it[2] = position + gap
                    it[3] = 1.0f
                }
                else -> {
                    // We replicate here the inverse of a linear progress bar.
                    val position = 1.0f - (rightScore.toFloat() / (leftScore + rightScore))
                    // For example, 100 vs 300 gives 0.25, so the stops are 0, 0.19, 0.25 and 1.
                    // The gap goes before the position so the right colour starts exactly at its
                    // share.
                    it[0] = 0.0f
                    it[1] = position - gap
                    it[2] = position
                    it[3] = 1.0f
                }
            }
        }
        val shaderFactory = object : ShapeDrawable.ShaderFactory() {
            // Called with the drawable's bounds, so the gradient always spans the current size. It
            // runs from the top-left corner to the bottom-right corner with REPEAT tiling.
            override fun resize(width: Int, height: Int): Shader =
                // The shaderPositions determine where the divider is placed in the
                // scorebar.
                LinearGradient(0f, 0f, width.toFloat(), height.toFloat(),
                    intArrayOf(leftColor, leftColor, rightColor, rightColor),
                    shaderPositions, Shader.TileMode.REPEAT)
        }

        // Each call builds a new drawable and replaces the background, so every score change
        // allocates one.
        PaintDrawable().apply {
            shape = RectShape()
            this.shaderFactory = shaderFactory
        }.let {
            background = it
        }
    }
}

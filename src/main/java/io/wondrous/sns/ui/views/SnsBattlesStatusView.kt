/*
 * Turns a battle status into a coloured, rounded text pill with an entrance animation, or hides
 * the view when there is no pill to show. Assigning status sets the text, a newly built pill
 * background and a text appearance, then calls animateStatusIn. If the view was visible,
 * animateStatusIn first shrinks it vertically and re-applies the status through applyStatus once
 * the shrink ends, using the lazily cached pills. It then grows the view back and plays two bounce
 * pulses. Sizes, colours and text appearances come from styled attributes read once in init, with
 * dimension, colour and style resource fallbacks.
 */
package io.wondrous.sns.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import io.wondrous.sns.resources.ColorResources
import io.wondrous.sns.resources.DimenRes
import io.wondrous.sns.resources.SnsStyleResources
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.StyleableResources

/**
 * Displays the status of a battle. All the logic about what status corresponds to what branding for the
 * pill is implemented here.
 */
class SnsBattlesStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Only COOL_DOWN and LAST_CALL have a pill. ACTIVE falls to the else branches and hides the
     * view, just as null does.
     */
    enum class Status {
        COOL_DOWN,
        LAST_CALL,
        ACTIVE
    }

    /**
     * These are assigned in init before the edit-mode status is set, because the status setter
     * builds a pill from them.
     */
    private val pillPaddingTop: Int
    private val pillPaddingBottom: Int
    private val pillPaddingRight: Int
    private val pillPaddingLeft: Int
    private val pillCornerRadius: Float
    private val lastCallColor: Int
    private val coolDownColor: Int
    private val coolDownTextAppearance: Int
    private val lastCallTextAppearance: Int

    // Pill backgrounds for each status, created lazily
    private val lastCallDrawable by lazy {
        // The first access also resets the view's padding, as every buildPillDrawable call does.
        buildPillDrawable(Status.LAST_CALL)
    }
    private val coolDownDrawable by lazy {
        buildPillDrawable(Status.COOL_DOWN)
    }

    /**
     * Null or ACTIVE clears the text and sets GONE without any animation. Assigning the same pill
     * status again re-runs the text, the background and the whole animation.
     */
    var status: Status? = null
        set(value) {
            field = value
            when (value) {
                Status.COOL_DOWN -> {
                    setText(StringResources.sns_battles_cool_down_pill)
                    // A new pill is built here, separate from the lazily cached one that
                    // applyStatus installs later.
                    background = buildPillDrawable(value)
                    TextViewCompat.setTextAppearance(this, coolDownTextAppearance)
                    // The text and background are already updated at this point, so when the view
                    // was visible the shrink plays with the new status showing.
                    animateStatusIn(value)
                }
                Status.LAST_CALL -> {
                    setText(StringResources.sns_battles_last_call_pill)
                    background = buildPillDrawable(value)
                    TextViewCompat.setTextAppearance(this, lastCallTextAppearance)
                    animateStatusIn(value)
                }
                else -> {
                    text = null
                    visibility = View.GONE
                }
            }
        }

    init {
        val attributes = context.obtainStyledAttributes(attrs,
            StyleableResources.SnsBattlesStatusView, defStyleAttr, 0)
        pillPaddingTop = attributes.getDimensionPixelSize(StyleableResources.SnsBattlesStatusView_snsPillPaddingTop,
            resources.getDimensionPixelSize(DimenRes.sns_battles_status_view_top_padding))
        pillPaddingBottom = attributes.getDimensionPixelSize(StyleableResources.SnsBattlesStatusView_snsPillPaddingBottom,
            resources.getDimensionPixelSize(DimenRes.sns_battles_status_view_bottom_padding))
        pillPaddingRight = attributes.getDimensionPixelSize(StyleableResources.SnsBattlesStatusView_snsPillPaddingRight,
            resources.getDimensionPixelSize(DimenRes.sns_battles_status_view_horizontal_padding))
        pillPaddingLeft = attributes.getDimensionPixelSize(StyleableResources.SnsBattlesStatusView_snsPillPaddingLeft,
            resources.getDimensionPixelSize(DimenRes.sns_battles_status_view_horizontal_padding))
        pillCornerRadius = attributes.getDimensionPixelSize(StyleableResources.SnsBattlesStatusView_snsPillCornerRadius,
            resources.getDimensionPixelSize(DimenRes.sns_battles_status_view_corner_radius)).toFloat()
        lastCallColor = attributes.getColor(StyleableResources.SnsBattlesStatusView_snsLastCallColor,
            ResourcesCompat.getColor(resources, ColorResources.sns_battle_last_call_pill, null))
        coolDownColor = attributes.getColor(StyleableResources.SnsBattlesStatusView_snsCooldownColor,
            ResourcesCompat.getColor(resources, ColorResources.sns_battle_cool_down_pill, null))
        coolDownTextAppearance = attributes.getResourceId(StyleableResources.SnsBattlesStatusView_snsCooldownTextAppearance,
            SnsStyleResources.Sns_Battles_StatusView_Cool_Down_TextAppearance)
        lastCallTextAppearance = attributes.getResourceId(StyleableResources.SnsBattlesStatusView_snsLastCallTextAppearance,
            SnsStyleResources.Sns_Battles_StatusView_Last_Call_TextAppearance)
        attributes.recycle()

        if (isInEditMode) {
            // Previews the last-call pill in the layout editor. This must stay after the attribute
            // reads, because the setter uses them.
            status = Status.LAST_CALL
        }
    }

    /**
     * Applies a status without animation. animateStatusIn calls it at once when the view was
     * hidden, or from the shrink's end listener otherwise.
     */
    private fun applyStatus(status: Status) {
        when (status) {
            Status.COOL_DOWN -> {
                setText(StringResources.sns_battles_cool_down_pill)
                background = coolDownDrawable
                TextViewCompat.setTextAppearance(this, coolDownTextAppearance)
            }
            Status.LAST_CALL -> {
                setText(StringResources.sns_battles_last_call_pill)
                background = lastCallDrawable
                TextViewCompat.setTextAppearance(this, lastCallTextAppearance)
            }
            else -> {
                // Only ACTIVE can reach this branch, since the parameter is non-null.
                text = null
                visibility = View.GONE
            }
        }
    }

    /**
     * Shrinks the view's vertical scale from 1 to 0 over 500 ms. The "scaleY" name is resolved to
     * the view's setScaleY.
     */
    private fun createScaleYAnimator(): ObjectAnimator {
        return ObjectAnimator
            .ofFloat(
                this,
                "scaleY", 1f, 0f
            )
            .setDuration(500)
    }

    private fun animateStatusIn(status: Status) {
        val animatorSet = AnimatorSet()

        // If the status view was hidden, don't animate the removal of the previous
        // status and simply go to the animation of the new one
        val scaleDown = if (visibility != View.VISIBLE) {
            // The view is made visible before the animation starts, since a GONE view would not
            // show the scale-up.
            visibility = View.VISIBLE
            applyStatus(status)
            null
        } else {
            // If it was visible, scale it down to clear the previous status
            // with an animation
            createScaleYAnimator().apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        // Swapping the pill at the end of the shrink means the change happens
                        // while the view is collapsed to zero height.
                        applyStatus(status)
                    }
                })
            }
        }

        // Grows the view from zero height back to full height over 500 ms.
        val scaleUp = ObjectAnimator
            .ofFloat(
                this,
                "scaleY", 0f, 1f
            )
            .setDuration(500)

        // repeatCount 1 plays each pulse twice (1 to 1.2 to 1, then again), for 1000 ms in total.
        val bounceY1 = ObjectAnimator
            .ofFloat(
                this,
                "scaleY", 1f, 1.2f, 1f
            ).apply {
                duration = 500
                repeatCount = 1
            }
        val bounceX1 = ObjectAnimator
            .ofFloat(
                this,
                "scaleX", 1f, 1.2f, 1f
            ).apply {
                duration = 500
                repeatCount = 1
            }
        val bounceY2 = ObjectAnimator
            .ofFloat(
                this,
                "scaleY", 1f, 1.2f, 1f
            ).apply {
                duration = 500
                repeatCount = 1
                // The second X/Y pair starts 1500 ms after the first pair, so it runs from 1500 to
                // 2500 ms after the scale-up ends, with a 500 ms pause between the pairs.
                startDelay = 1500
            }
        val bounceX2 = ObjectAnimator
            .ofFloat(
                this,
                "scaleX", 1f, 1.2f, 1f
            ).apply {
                duration = 500
                repeatCount = 1
                startDelay = 1500
            }

        // First scale up then go on with the highlight
        animatorSet.apply {
            if (scaleDown != null) {
                // When the view was visible, the timeline is: shrink 0–500 ms, grow 500–1000 ms,
                // first pulses 1000–2000 ms, second pulses 2500–3500 ms. When it was hidden, there
                // is no shrink and every step starts 500 ms earlier.
                play(scaleDown).before(scaleUp)
            }
            // All four pulse animators share one start point after scaleUp. X and Y move together,
            // so the pill grows evenly.
            play(bounceY1).with(bounceX1).with(bounceX2).with(bounceY2).after(scaleUp)
        }

        animatorSet.start()
    }

    /**
     * Builds a filled rounded rectangle in the status colour and, as a side effect, applies the
     * pill padding to the view.
     */
    private fun buildPillDrawable(status: Status): ShapeDrawable {
        // The eight radii are x and y pairs for the four corners. Null inset and inner radii give
        // a solid shape.
        val osRectF = RoundRectShape(floatArrayOf(
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius,
            pillCornerRadius
        ), null, null)

        // Padding is set on the view itself so the text sits inside the pill, and it is set again
        // on every build.
        setPadding(pillPaddingLeft, pillPaddingTop, pillPaddingRight, pillPaddingBottom)
        return ShapeDrawable(osRectF).apply {
            paint.style = Paint.Style.FILL
            // The callers in this class pass only COOL_DOWN or LAST_CALL, so the throw is reached
            // only if a new caller passes ACTIVE.
            paint.color = when (status) {
                Status.COOL_DOWN -> coolDownColor
                Status.LAST_CALL -> lastCallColor
                else -> throw IllegalStateException("Can not create a pill for status :$status")
            }
        }
    }
}

/*
 * Draws a level badge as a single image inside a FrameLayout. The image is loaded through the SNS
 * image loader. During measurement it is sized to about 1.5 times the smaller side the parent
 * offers and shifted up and left. Because clipping is off, it is drawn past the view's edges.
 */
package io.wondrous.sns.levels.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.resources.R
import kotlin.math.min

class LevelBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // ratio between the available size and the inner image size
        private const val CONTENT_SIZE_FACTOR = 0.6666667f

        private const val SIZE_MODE_INSET = 1
    }

    /**
     * One params object is reused and changed on every measure pass instead of being allocated
     * each time.
     */
    private val layoutParams: ViewGroup.MarginLayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    private val innerImageView by lazy {
        val imageView = AppCompatImageView(context)
        imageView.adjustViewBounds = false
        imageView
    }

    private var sizeMode: Int = 0

    init {
        // Clipping is off so the enlarged, shifted image is not cut at the view's edges.
        clipChildren = false
        clipToPadding = false

        // Adds the child without requesting a new layout while the view is still being
        // constructed.
        addViewInLayout(innerImageView, 0, layoutParams)

        if (isInEditMode) {
            innerImageView.setImageResource(R.drawable.sns_levels_badge_placeholder_inset)
        }

        sizeMode = SIZE_MODE_INSET
    }

    private fun setSizeMode(value: Int) {
        sizeMode = value
        invalidate()
    }

    /**
     * Builds new options on each call, and a failed load shows the inset placeholder.
     */
    fun loadImage(loader: SnsImageLoader, imageUrl: String?) {
        val options = ImageLoader.ImageOptions.builder()
            .setErrorRes(R.drawable.sns_levels_badge_placeholder_inset)
            .build()
        loader.loadWithOptions(imageUrl, innerImageView, options)
    }

    override fun measureChildWithMargins(child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int) {
        if (child == innerImageView) {
            // calculate the inner image size, update the layout params, and measure
            val minDimension = min(
                View.MeasureSpec.getSize(parentWidthMeasureSpec),
                View.MeasureSpec.getSize(parentHeightMeasureSpec)
            )
            // With a 100-pixel minimum side, 100 / 0.6666667 rounds to 150, so the image is 1.5
            // times the space offered.
            val svgSizeDimension = Math.round(minDimension / CONTENT_SIZE_FACTOR)
            layoutParams.width = svgSizeDimension
            layoutParams.height = svgSizeDimension
            child.layoutParams = layoutParams
            // shift the inner image relative to its measured size
            child.translationX = -0.26916668f * svgSizeDimension
            child.translationY = svgSizeDimension * -0.1375f

            // EXACTLY specs force the child to the computed square, whatever the parent's specs
            // allowed.
            super.measureChildWithMargins(child,
                View.MeasureSpec.makeMeasureSpec(svgSizeDimension, View.MeasureSpec.EXACTLY),
                widthUsed,
                View.MeasureSpec.makeMeasureSpec(svgSizeDimension, View.MeasureSpec.EXACTLY),
                heightUsed)
        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        }
    }

}

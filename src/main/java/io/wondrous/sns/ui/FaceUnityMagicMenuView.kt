/*
 * Builds a row of effect menu items from a list of keys and slides it in or out above an anchor
 * view. setButtonsOrder clears the row and adds one item for each known key, in list order. Each
 * item's holder is inflated once, lazily, and reused. Only the masks and backgrounds items report
 * clicks, passing their key to onItemClickListener. setupAnchorView must be called before
 * toggleVisibility, because toggleVisibility reads the lateinit anchor and throws if it is not
 * set.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import io.wondrous.sns.resources.AnimRes
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.StringResources

class FaceUnityMagicMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnItemClickListener {
        fun onItemClick(item: String)
    }

    private lateinit var anchorView: View

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Each holder and its root view are created on first use and kept. A key may appear at most
     * once per order list, because one view cannot be added to the row twice.
     */
    private val backgroundViewHolder by lazy { MagicMenuItemHolder(this) }
    private val masksViewHolder by lazy { MagicMenuItemHolder(this) }
    private val gesturesViewHolder by lazy { MagicMenuItemHolder(this) }
    private val touchUpViewHolder by lazy { MagicMenuItemHolder(this) }

    private fun addTouchUpItem() {
        touchUpViewHolder.bind(
            iconRes = DrawableRes.bc_ic_touch_up,
            textRes = StringResources.sns_magic_menu_touch_up
        )

        addView(touchUpViewHolder.rootView)
    }

    private fun addMasksItem() {
        masksViewHolder.bind(
            iconRes = DrawableRes.bc_ic_mask,
            textRes = StringResources.sns_magic_menu_masks
        )
        masksViewHolder.rootView.setOnClickListener {
            onItemClickListener?.onItemClick("masks")
        }

        addView(masksViewHolder.rootView)
    }
    private fun addGesturesItem() {
        gesturesViewHolder.bind(
            iconRes = DrawableRes.bc_ic_gesture,
            textRes = StringResources.sns_magic_menu_gestures
        )

        addView(gesturesViewHolder.rootView)
    }
    private fun addBackgroundsItem() {
        backgroundViewHolder.bind(
            iconRes = DrawableRes.bc_ic_backgrounds,
            textRes = StringResources.sns_magic_menu_backgrounds
        )
        backgroundViewHolder.rootView.setOnClickListener {
            onItemClickListener?.onItemClick("backgrounds")
        }

        addView(backgroundViewHolder.rootView)
    }

    fun setupAnchorView(v: View) {
        this.anchorView = v
    }

    /**
     * Keys not in the when are ignored, and a null list leaves the row empty. The list order
     * decides the item order.
     */
    fun setButtonsOrder(sortOrder: List<String>?) {
        removeAllViews()
        sortOrder?.forEach {
            when (it) {
                "touchUp" -> addTouchUpItem()
                "gestures" -> addGesturesItem()
                "masks" -> addMasksItem()
                "backgrounds" -> addBackgroundsItem()
            }
        }
    }

    /**
     * Assumes this view's layout params are MarginLayoutParams.
     */
    private fun applyAnchorMargin(margin: Int) {
        (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = margin
    }

    /**
     * Returns the anchor's x position on screen. This matches it as a left margin only when this
     * view's parent starts at screen x 0.
     */
    private fun getAnchorViewXCoordinate(): Int {
        val coordinates = IntArray(2)
        anchorView.getLocationOnScreen(coordinates)
        return coordinates[0]
    }

    fun toggleVisibility() {
        val anchorXMargin = getAnchorViewXCoordinate()
        applyAnchorMargin(anchorXMargin)

        // Only VISIBLE counts as showing. INVISIBLE and GONE both get the in animation and become
        // VISIBLE.
        val isVisible = visibility == VISIBLE
        val layoutAnimationRes = if (isVisible) AnimRes.sns_layout_animation_out_to_bottom else AnimRes.sns_layout_animation_in_from_bottom
        val layoutAnimationController = AnimationUtils.loadLayoutAnimation(context, layoutAnimationRes)

        layoutAnimation = layoutAnimationController
        startLayoutAnimation()

        visibility = if (isVisible) GONE else VISIBLE
    }
}

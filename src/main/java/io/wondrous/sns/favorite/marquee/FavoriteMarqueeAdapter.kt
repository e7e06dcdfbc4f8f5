/*
 * Feeds a horizontal row of favorite streamers to a RecyclerView. It shows at most `limit` user
 * cells, plus a trailing "more" cell when the list is longer. setItems replaces the data and may
 * arm a one-time callout. When the first user cell attaches, a delayed task is posted on its badge
 * to show the tooltip. Detaching that cell or calling cancelTooltip removes the pending task, and
 * showTooltip clears the armed flag so the callout runs once per arming. Cell width and font scale
 * are read once at construction and passed to every user holder.
 */
package io.wondrous.sns.favorite.marquee

import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.resources.AttrRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.PluralResources
import io.wondrous.sns.ui.views.FollowingBadge
import io.wondrous.sns.util.ThemeUtils
import io.wondrous.sns.util.TooltipHelper
import it.sephiroth.android.library.tooltip.Tooltip

class FavoriteMarqueeAdapter(
    private val imageLoader: ImageLoader,
    private val callback: FavoriteMarqueeCallback,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<VideoItem>()
    /**
     * Number of user cells shown before the "more" cell; items beyond it stay in the list and are
     * still returned by getItems.
     */
    private var limit = 0
    /**
     * Computed once from the display at construction, so every holder this adapter creates gets
     * the same width.
     */
    private val itemWidth = computeItemWidth(context)
    private val fontScale = readFontScale(context)
    private val tooltipHelper = TooltipHelper()
    /**
     * Set to true only by setItems and back to false only by showTooltip, so a later setItems with
     * false leaves an earlier arming in place.
     */
    private var calloutPending = false
    private val showTooltipTask = Runnable { showTooltip() }
    /**
     * Screen Y of the first user-cell badge ever attached; it is never reset, so it stays the
     * reference for the adapter's lifetime.
     */
    private var anchorTop: Int? = null
    private var badgeView: FollowingBadge? = null

    private val hasMoreItems
        get() = limit < items.size

    fun setItems(items: List<VideoItem>, limit: Int, calloutPending: Boolean) {
        if (calloutPending) {
            this.calloutPending = calloutPending
        }
        this.items.clear()
        this.items.addAll(items)
        this.limit = limit
        notifyDataSetChanged()
    }

    fun getItems(): List<VideoItem> = items

    /**
     * Unlike the detach path, this removes the task only while the callout is still armed; after
     * showTooltip has run it does nothing.
     */
    fun cancelTooltip() {
        badgeView?.apply {
            if (calloutPending) {
                removeCallbacks(showTooltipTask)
            }
        }
    }

    fun showTooltip() {
        val tooltipBuilder = tooltipHelper.createDefaultTooltip().apply {
            withStyleId(
                ThemeUtils.resolveAttribute(context, AttrRes.snsFavoriteMarqueeTooltipStyle).resourceId
            )
            withCustomView(LayoutRes.sns_tooltip_custom_layout, false)
            anchor(badgeView, Tooltip.Gravity.TOP)
            withArrow(true)
            // The quantity is itemCount, so it includes the "more" cell when one is shown.
            text(context.resources.getQuantityText(PluralResources.sns_favorites_marquee_callout, itemCount))
            // Besides the touch policies, the tooltip closes itself after 3000 ms.
            closePolicy(
                Tooltip.ClosePolicy().apply {
                    insidePolicy(true, false)
                    outsidePolicy(true, true)
                },
                3000L
            )
        }
        Tooltip.make(context, tooltipBuilder).show()
        // Clearing the flag stops later attaches of position 0 from scheduling the tooltip again.
        calloutPending = false
    }

    /**
     * Example: 10 items with limit 6 give 7 cells, the last being "more"; 4 items with limit 6
     * give 4 cells and no "more" cell; limit 0 with any items gives just the "more" cell.
     */
    override fun getItemCount(): Int {
        return if (hasMoreItems) {
            limit + 1
        } else {
            items.size
        }
    }

    /**
     * The layout resource id doubles as the view type that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasMoreItems && position == itemCount - 1) {
            LayoutRes.sns_favorite_marquee_more_item
        } else {
            LayoutRes.sns_favorite_marquee_item
        }
    }

    val isEmpty: Boolean
        get() = items.isEmpty()

    /**
     * Only user holders are bound; the "more" holder is fully set up in its constructor and needs
     * no per-position data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MarqueeUserItemViewHolder)?.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LayoutRes.sns_favorite_marquee_item -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    LayoutRes.sns_favorite_marquee_item,
                    null
                )
                MarqueeUserItemViewHolder(view, imageLoader, callback, itemWidth, fontScale)
            }
            LayoutRes.sns_favorite_marquee_more_item -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    LayoutRes.sns_favorite_marquee_more_item,
                    null
                )
                MarqueeMoreItemViewHolder(view, callback, itemWidth)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val isUserItemHolder = holder is MarqueeUserItemViewHolder
        if (isUserItemHolder) {
            holder as MarqueeUserItemViewHolder
            // Remember the on-screen top of the first attached item as the reference position
            val holderLocation = IntArray(2)
            holder.badge.getLocationOnScreen(holderLocation)
            if (anchorTop == null) {
                anchorTop = holderLocation[1]
            }
        }
        // Schedules only while armed, only for the cell at position 0, and only if its badge is
        // not above the recorded reference Y. The task is posted on the badge itself so the same
        // view can remove it later.
        if (calloutPending && holder.layoutPosition == 0 && isUserItemHolder) {
            val itemHolder = holder as MarqueeUserItemViewHolder
            badgeView = itemHolder.badge
            val location = IntArray(2)
            badgeView?.getLocationOnScreen(location)
            if (anchorTop != null && anchorTop!! <= location[1]) {
                badgeView?.apply {
                    postDelayed(showTooltipTask, 1_000L)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // When the position-0 user cell leaves the window, the task is removed from the stored
        // badge, so a cell scrolled away before the 1000 ms delay ends shows nothing.
        if (holder.layoutPosition == 0 && holder is MarqueeUserItemViewHolder) {
            badgeView?.apply {
                removeCallbacks(showTooltipTask)
            }
        }
    }

    // Item width in pixels so that four items with margins fit across the screen
    private fun computeItemWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val deviceWidth = dm.widthPixels
        // Example: 1080 px at density 2.625 is about 411.4 dp; (411.4 − 16) / 4 − 8 ≈ 90.9 dp,
        // which converts back to about 238 px.
        return dpToPx(
            (deviceWidth / context.resources.displayMetrics.density - 16) / 4 - 8,
            context
        ).toInt()
    }

    /**
     * Falls back to 1 when the system has no font scale setting.
     */
    private fun readFontScale(context: Context) =
        Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE, 1f)

    private fun dpToPx(dp: Float, context: Context): Float {
        // The factor is densityDpi divided by the default density of 160; for example, 420 dpi
        // gives 2.625.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

}

/*
 * Supplies the single "more" tile layout for a merged recycler list. It can force the tile square
 * at a given dp size, converted to pixels for the parent's context. Every tile it creates is wired
 * to one shared click listener.
 */
package io.wondrous.sns.marquee

import android.view.View
import android.view.ViewGroup

import com.meetme.util.android.StatusBarUtils
import com.meetme.util.android.recycler.merge.LayoutAdapter

import io.wondrous.sns.R

internal class MarqueeMoreAdapter(private val tileSizeDp: Int,
        private val listener: View.OnClickListener) : LayoutAdapter<View>(R.layout.sns_marquee_more_tile) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutAdapter.LayoutHolder<View> {
        val holder = super.onCreateViewHolder(parent, viewType)

        // Zero or negative size keeps the layout's own dimensions.
        if (tileSizeDp > 0) {
            val context = parent.context
            val size = StatusBarUtils.dpToPx(context, tileSizeDp.toFloat()).toInt()

            val itemView = holder.itemView
            val layoutParams = itemView.layoutParams
            // Only width is compared, so a tile whose width already equals the target keeps its
            // existing height.
            if (layoutParams.width != size) {
                layoutParams.height = size
                layoutParams.width = size
                holder.itemView.layoutParams = layoutParams
            }
        }

        holder.itemView.setOnClickListener(listener)

        return holder
    }
}

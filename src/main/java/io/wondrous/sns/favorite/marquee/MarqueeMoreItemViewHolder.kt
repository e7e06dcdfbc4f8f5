/*
 * Sets up the trailing "view all" cell once, in its constructor. The image is made square at the
 * given width, the label gets the view-all text and is capped to that width, and a tap calls
 * onShowMore. It has no bind method because it carries no per-item data.
 */
package io.wondrous.sns.favorite.marquee

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds

class MarqueeMoreItemViewHolder(
    itemView: View,
    callback: FavoriteMarqueeCallback,
    viewWidth: Int
) : RecyclerView.ViewHolder(itemView) {

    private val label = itemView.findViewById<TextView>(ViewIds.sns_streamer_name)
    private val image = itemView.findViewById<ImageView>(ViewIds.sns_marquee_favorite_image)

    init {
        image.layoutParams.apply {
            height = viewWidth
            width = viewWidth
        }
        itemView.setOnClickListener { callback.onShowMore() }
        label.text = itemView.context.getString(StringResources.sns_favorites_marquee_view_all)
        label.apply {
            maxWidth = viewWidth
            requestLayout()
        }
    }
}

/*
 * Holds one streamer cell. The constructor sizes the avatar square and the name to the adapter's
 * item width and wires taps to the callback. bind loads the picture and name for a given item. The
 * badge is public so the adapter can read its screen position and anchor the callout tooltip to
 * it.
 */
package io.wondrous.sns.favorite.marquee

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.resources.DimenRes
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.ui.views.FollowingBadge

class MarqueeUserItemViewHolder(
    itemView: View,
    private val imageLoader: ImageLoader,
    private val callback: FavoriteMarqueeCallback,
    private val itemWidth: Int,
    fontScale: Float
) : RecyclerView.ViewHolder(itemView) {

    val badge = itemView.findViewById<FollowingBadge>(ViewIds.sns_marquee_favorite_badge)
    private val avatar = itemView.findViewById<ImageView>(ViewIds.sns_marquee_favorite_image)
    private val nameView = itemView.findViewById<TextView>(ViewIds.sns_streamer_name)

    init {
        badge.setBadgeFormFactorForBorderedCircle(DimenRes.sns_following_marquee_streamer_horizontal)
        itemView.setOnClickListener { callback.onItemClick(itemView) }
        avatar.apply {
            layoutParams.run {
                width = itemWidth
                height = itemWidth
            }
            requestLayout()
        }
        // Larger system font scale leaves room for fewer characters
        if (fontScale > 1.0) {
            nameView.maxEms = 4
        } else {
            nameView.maxEms = 6
        }
        nameView.apply {
            maxWidth = itemWidth
            width = itemWidth
            requestLayout()
        }
    }

    fun bind(item: VideoItem) {
        // The picture and name come from the video's user details; when those are missing, null is
        // passed on to the loader and to the name view.
        imageLoader.loadRounded(item.video.userDetails?.profilePicSquare, avatar, ImageLoader.ImageOptions.CACHE_DISK)
        nameView.text = item.video.userDetails?.fullName
    }
}

/*
 * Shows a streamer's top fans as a horizontal row of at most three items. Each item is an inflated
 * layout holding the fan's profile photo and a cup badge for the fan's rank. setTopFans clears the
 * row and rebuilds it, adding one item per fan in list order. Photos load through an image loader
 * that the init block injects from the live tools injector, so it is set before any fans are
 * bound.
 */
package io.wondrous.sns.livetools

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.extensions.inflate
import javax.inject.Inject
import kotlin.math.min

class LiveToolsTopFansView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        this.orientation = LinearLayout.HORIZONTAL
        SnsLiveResolver.resolveSnsLive(context).liveToolsInjector.injectLiveToolsTopFansView(this)
    }

    fun setTopFans(topFans: List<StreamerProfile.LeaderboardItem>) {
        // Up to 3 topFans
        this.removeAllViews()
        // A shorter list shows that many items, and an empty list leaves the row empty.
        val size = min(topFans.size, 3)
        for (i in 0 until size) {
            this.addView(createTopFanView(topFans[i], i))
        }
    }

    private fun createTopFanView(topFan: StreamerProfile.LeaderboardItem, topFanPosition: Int): View {
        val view = inflate(LayoutRes.sns_live_tools_top_fan_item, false)

        val image = view.findViewById<ImageView>(ViewIds.sns_live_tools_top_fan_photo)
        bindProfilePhoto(image, topFan)

        val position = view.findViewById<ImageView>(ViewIds.sns_live_tools_top_fan_position_label)
        setRankBadge(position, topFanPosition)

        return view
    }

    private fun bindProfilePhoto(view: ImageView, topFan: StreamerProfile.LeaderboardItem) {
        val url = topFan.user.profileImages.firstOrNull()?.square
        // If there is no first image, or its square URL is null or empty, the view falls back to
        // the default profile drawable and the loader is never called.
        if (url.isNullOrEmpty()) {
            view.setImageResource(DrawableRes.sns_ic_default_profile_50_normal)
        } else {
            // The check above proves the list has a first element, so index 0 exists here.
            imageLoader.loadWithOptions(topFan.user.profileImages[0]?.square, view, defaultImageOptions)
        }
    }

    private fun setRankBadge(topFanLabel: ImageView, topFanPosition: Int) = with(topFanLabel) {
        // Index 0 gets gold and 1 gets silver. Any other index gets bronze, which with the cap of
        // three means index 2.
        val rankDrawable = when(topFanPosition) {
            0 -> DrawableRes.sns_ic_top_gold_cup
            1 -> DrawableRes.sns_ic_top_silver_cup
            else -> DrawableRes.sns_ic_top_bronze_cup
        }
        setImageResource(rankDrawable)
    }

    companion object {
        /**
         * Disk-cached options that show the default profile drawable as a placeholder while a
         * photo loads.
         */
        val defaultImageOptions: ImageLoader.ImageOptions = ImageLoader.ImageOptions.CACHE_DISK.let {
            it.toBuilder()
                .setPlaceholderRes(DrawableRes.sns_ic_default_profile_50_normal)
                .build()
        }
    }
}

/*
 * Shows one stream as a square card in a feed. It inflates its inner layout into itself, looks up
 * the child views, and exposes properties and setters that write straight into them. Text and
 * badge visibility pass through unchanged, while viewer counts are formatted for the locale and
 * hidden when absent.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.selvetor.widget.SquareCardView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.extensions.inflate
import java.text.NumberFormat

class SnsLiveFeedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SquareCardView(context, attrs, defStyleAttr) {
    /**
     * Uses the default locale, so 12345 becomes "12,345" under US English grouping.
     */
    private val numberFormat: NumberFormat = NumberFormat.getInstance()

    /**
     * This must stay above the findViewById properties. Kotlin runs initializers in declaration
     * order, and the lookups need the inflated children to exist, or the non-null fields would
     * fail.
     */
    init {
        inflate(LayoutRes.sns_feed_item_contents, true)
    }

    private val broadcastPreview: ImageView = findViewById(ViewIds.sns_broadcast_preview)
    private val battlesBadge: ImageView = findViewById(ViewIds.sns_battles_badge)
    private val topStreamerBadge: TopStreamerBadge =
        findViewById(ViewIds.top_streamer_badge)
    private val followBadge: FollowingBadge = findViewById(ViewIds.follow_badge)
    private val liveIndicator: SnsLiveIndicatorView =
        findViewById(ViewIds.sns_live_indicator)
    private val viewersCount: SnsViewersCountView =
        findViewById(ViewIds.sns_stream_views)
    private val offlineIndicator: SnsOfflineView = findViewById(ViewIds.sns_offline_indicator)
    private val distanceLabel: SnsDistanceLabelView =
        findViewById(ViewIds.sns_live_distance)
    private val streamDescription: TextView =
        findViewById(ViewIds.sns_viewer_stream_description)
    private val streamerName: TextView = findViewById(ViewIds.sns_viewer_name)

    /**
     * Loads into broadcastPreview, the same ImageView that setAvatarIcon writes to.
     */
    fun loadPreviewImage(imageLoader: ImageLoader, url: String) {
        imageLoader.loadWithOptions(url, broadcastPreview, ImageLoader.ImageOptions.CACHE_ONLY)
    }

    var description: CharSequence
        get() = streamDescription.text
        set(value) {
            streamDescription.text = value
        }

    /**
     * Takes View visibility constants (VISIBLE, INVISIBLE, GONE) and passes them to the badge
     * unchanged.
     */
    var followingBadgeVisibility: Int
        get() = followBadge.visibility
        set(value) {
            followBadge.visibility = value
        }

    var topStreamerBadgeVisibility: Int
        get() = topStreamerBadge.visibility
        set(value) {
            topStreamerBadge.visibility = value
        }

    var userName: CharSequence
        get() = streamerName.text
        set(value) {
            streamerName.text = value
        }

    /**
     * Replaces whatever image broadcastPreview currently holds, including a loaded preview.
     */
    fun setAvatarIcon(@DrawableRes icon: Int) {
        broadcastPreview.setImageResource(icon)
    }

    /**
     * Null hides the count. Any number, including 0, is formatted and shown, so 1500 shows as
     * "1,500" in US English.
     */
    fun setUserViews(userViews: Int?) {
        if (userViews == null) {
            viewersCount.visibility = View.GONE
        } else {
            viewersCount.setCountText(numberFormat.format(userViews))
            viewersCount.visibility = View.VISIBLE
        }
    }
}

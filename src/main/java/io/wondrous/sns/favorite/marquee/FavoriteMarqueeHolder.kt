/*
 * Binds the favorites marquee section of a screen. It finds the list and two headers in a parent
 * view, attaches the adapter with a horizontal layout manager, and serves as the adapter's click
 * callback. updateItems pushes new data into the adapter, then shows or hides all three views
 * together depending on whether any items exist. A streamer tap opens a broadcast at the tapped
 * position, and the "more" cell is forwarded to the listener.
 */
package io.wondrous.sns.favorite.marquee

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.navigation.Navigator

class FavoriteMarqueeHolder(
    parent: View,
    imageLoader: ImageLoader,
    private val navigator: Navigator,
    private val listener: OnShowMoreListener
) : FavoriteMarqueeCallback {

    private val recyclerView = parent.findViewById<RecyclerView>(ViewIds.sns_marquee_list)
    private val headerView = parent.findViewById<TextView>(ViewIds.sns_favorite_marquee_header)
    private val feedHeaderView = parent.findViewById<TextView>(ViewIds.sns_feed_header)
    private val adapter = FavoriteMarqueeAdapter(imageLoader, this, parent.context)

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
    }

    fun updateItems(items: List<VideoItem>, limit: Int, calloutPending: Boolean) {
        adapter.setItems(items, limit, calloutPending)
        // Emptiness is checked on the full item list, not on the shown limit.
        if (adapter.isEmpty) {
            hide()
        } else {
            show()
        }
    }

    fun hide() {
        recyclerView.visibility = View.GONE
        headerView.visibility = View.GONE
        feedHeaderView.visibility = View.GONE
        // Hiding also drops a scheduled callout so it cannot appear over the hidden list.
        adapter.cancelTooltip()
    }

    fun show() {
        recyclerView.visibility = View.VISIBLE
        headerView.visibility = View.VISIBLE
        feedHeaderView.visibility = View.VISIBLE
    }

    override fun onItemClick(itemView: View) {
        // This adapter position also indexes the full item list, because user cells come first and
        // in list order.
        val position = recyclerView.getChildAdapterPosition(itemView)
        navigator.startBroadcastFromVideo(
            ArrayList(adapter.getItems().map { it.video }),
            position,
            "trending_favorites_marquee"
        )
    }

    override fun onShowMore() {
        listener.onShowMore()
    }

    interface OnShowMoreListener {
        fun onShowMore()
    }
}

/*
 * Paged RecyclerView adapter that shows each SnsBattle as a row inflated from
 * sns_battles_feed_item; onCreateViewHolder builds the row with the injected inflater, and
 * onBindViewHolder passes the battle and the image loader to LiveFeedBattlesViewHolder.
 */
package io.wondrous.sns.feed2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter

import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.resources.LayoutRes

class LiveFeedBattlesAdapter(
        private val layoutInflater: LayoutInflater,
        private val imageLoader: ImageLoader
) : PagedListAdapter<SnsBattle, LiveFeedBattlesViewHolder>(comparator) {

    override fun onBindViewHolder(holder: LiveFeedBattlesViewHolder, position: Int) {
        // A null item, such as an unloaded placeholder, makes requireNotNull throw
        // IllegalArgumentException before bind runs.
        holder.bind(requireNotNull(getItem(position)), imageLoader)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFeedBattlesViewHolder {
        val view = layoutInflater.inflate(LayoutRes.sns_battles_feed_item, parent, false)
        return LiveFeedBattlesViewHolder(view)
    }
}

/*
 * Click events from marquee cells: a streamer cell, or the view-all cell.
 */
package io.wondrous.sns.favorite.marquee

import android.view.View

interface FavoriteMarqueeCallback {
    fun onItemClick(view: View)
    fun onShowMore()
}

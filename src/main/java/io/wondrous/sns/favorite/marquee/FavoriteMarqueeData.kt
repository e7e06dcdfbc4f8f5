/*
 * Groups the marquee config, the scored items and a callout flag. shouldDisplay requires the
 * feature to be enabled and at least minCount items; for example, minCount 3 with 2 items gives
 * false.
 */
package io.wondrous.sns.favorite.marquee

import io.wondrous.sns.data.config.FavoritesMarqueeConfig
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem

data class FavoriteMarqueeData(
    val config: FavoritesMarqueeConfig,
    val collection: ScoredCollection<VideoItem>,
    val showCallout: Boolean
) {

    fun shouldDisplay() = config.enabled && collection.items.count() >= config.minCount

    val items: List<VideoItem>
        get() = collection.items
}

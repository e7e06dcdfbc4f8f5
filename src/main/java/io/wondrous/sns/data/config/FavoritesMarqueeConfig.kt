/*
 * Favorites marquee settings, including a callout toggle and its frequency in milliseconds.
 */
package io.wondrous.sns.data.config

data class FavoritesMarqueeConfig(
    val enabled: Boolean,
    val size: Int,
    val minCount: Int,
    val calloutEnabled: Boolean,
    val calloutFrequencyInMillis: Long
)

/*
 * Holds settings for the nearby marquee; displaySize defaults to 110 and showBattles to false.
 */
package io.wondrous.sns.data.config

data class NearbyMarqueeConfig(
        val enabled: Boolean,
        val size: Int,
        val minCount: Int,
        val maxDistanceKm: Int,
        val displaySize: Int = 110,
        val showBattles: Boolean = false
)

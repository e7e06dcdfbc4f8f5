/*
 * Holds the separate level lists for streamer and viewer roles.
 */
package io.wondrous.sns.data.model.levels

data class LevelCatalog(
    val streamer: List<Level>,
    val viewer: List<Level>
)

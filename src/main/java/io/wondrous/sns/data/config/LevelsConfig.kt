/*
 * Levels settings: a streamer toggle and an asset base URL that may be null.
 */
package io.wondrous.sns.data.config

interface LevelsConfig {
    val enabledForStreamer: Boolean
    val assetBaseUrl: String?
}

/*
 * Exposes an overall enabled flag plus separate start flags for streamer and viewer.
 */
package io.wondrous.sns.data.config

interface TreasureDropConfig {
    val isEnabled: Boolean

    val isStartEnabledForStreamer: Boolean

    val isStartEnabledForViewer: Boolean
}

/*
 * Exposes a list of strings giving the sort order of streamer buttons.
 */
package io.wondrous.sns.data.config

interface StreamerInterfaceConfig {
    val streamerButtonsSortOrder: List<String>
}

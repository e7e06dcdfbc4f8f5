/*
 * Pairs an enabled flag with a list of streamer button strings.
 */
package io.wondrous.sns.data.config

data class NextDateConfig(
    val enabled: Boolean,
    val streamerButtons: List<String>
)

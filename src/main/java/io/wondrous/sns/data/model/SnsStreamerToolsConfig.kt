/*
 * Feature flags for streamer tools; each one defaults to false when the constructor omits it.
 */
package io.wondrous.sns.data.model

data class SnsStreamerToolsConfig(
    val isBlockUsersListEnabled: Boolean = false,
    val isStreamerMonthlyBonusEnabled: Boolean = false,
    val isStreamerBroadcastHistoryEnabled: Boolean = false
)

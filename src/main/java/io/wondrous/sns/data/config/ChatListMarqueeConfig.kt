/*
 * Chat list marquee settings; type is the only mutable field, and the last three fields have
 * defaults.
 */
package io.wondrous.sns.data.config

data class ChatListMarqueeConfig(
    val enabled: Boolean,
    val size: Int,
    val minCount: Int,
    var type: String,
    val headersEnabled: Boolean = false,
    val displaySize: Int = 110,
    val showBattles: Boolean = false
)

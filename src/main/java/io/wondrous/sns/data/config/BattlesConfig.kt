/*
 * Read-only battle settings: enable and permission flags for starting, skipping and rematching
 * battles, feed and profile display toggles, a minimum win count for the streamer profile,
 * streamer buttons as a string list, and a start sound that may be null.
 */
package io.wondrous.sns.data.config

interface BattlesConfig {
    val battlesEnabled: Boolean
    val canStartBattle: Boolean
    val canShowFavoriteInCooldown: Boolean
    val displayChallengersList: Boolean
    val canSkipBattle: Boolean
    val canRematchBattle: Boolean
    val minimumWinsStreamerProfile: Int
    val battlesStreamerButtons: List<String>
    val canShowBattlesEndChatMessage: Boolean
    val battleTagInFeedEnabled: Boolean
    val vsIconInFeedEnabled: Boolean
    val canShowBattleWinsInStreamerProfile: Boolean
    val battlesNueDialogEnabled: Boolean
    val battleStartSound: String?
}

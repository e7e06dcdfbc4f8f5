package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.LiveVideoButtons

// Battles config that takes its values directly,
// falling back to static defaults for anything not provided.
data class TestBattlesConfig(
    override val battlesEnabled: Boolean = false,
    override val battleTagInFeedEnabled: Boolean = false,
    override val battlesNueDialogEnabled: Boolean = false,
    override val displayChallengersList: Boolean = false,
    override val canStartBattle: Boolean = false,
    override val vsIconInFeedEnabled: Boolean = false,
    override val canSkipBattle: Boolean = false,
    override val canShowFavoriteInCooldown: Boolean = false,
    override val canRematchBattle: Boolean = false,
    override val canShowBattlesEndChatMessage: Boolean = true,
    override val canShowBattleWinsInStreamerProfile: Boolean = true,
    override val minimumWinsStreamerProfile: Int = 0,
    override val battleStartSound: String? = null,
    override val battlesStreamerButtons: List<String> = LiveVideoButtons.BATTLES_STREAMER_BUTTONS_DEFAULT_SORT
    ) : BattlesConfig

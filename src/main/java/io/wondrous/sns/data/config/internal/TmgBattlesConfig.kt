package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

/**
 * Every value is read from the container on each property access, so a refreshed container is seen
 * without rebuilding this object; with the empty default, every property returns its experiment's
 * default.
 */
class TmgBattlesConfig(private val config: ConfigContainer = EmptyConfigContainer()) : BattlesConfig {
    companion object {
        // variable to enable/disable battles like a kill switch
        val IS_ENABLED = BooleanExperiment.createExperiment("battles.enabled", BooleanVariant.OFF)
        /**
         * Keys are the remote names read from the container; renaming one silently drops back to
         * its default.
         */
        val NUE_DIALOG_ENABLED = BooleanExperiment.createExperiment("battles.newUserExperienceEnabled", BooleanVariant.OFF)
        // configuration value that the Challengers screen should be visible if true
        val DISPLAYS_CHALLENGERS_LIST = BooleanExperiment.createExperiment("battles.displayChallengersList", BooleanVariant.OFF)
        // configuration value if the streamer can start a battle from their list
        val CAN_START_BATTLE = BooleanExperiment.createExperiment("battles.canStartBattle", BooleanVariant.OFF)
        // configuration value if vs icons are shown in the feed items
        val SHOWS_VS_ICON_IN_FEED = BooleanExperiment.createExperiment("battles.showVsInFeed", BooleanVariant.OFF)
        /**
         * configuration value if battle tags are shown in the feed items
         */
        val SHOWS_TAGS_IN_FEED = BooleanExperiment.createExperiment("battles.showTagsInFeed", BooleanVariant.OFF)
        // configuration value if the battle can be skipped
        val SKIP_BATTLE = BooleanExperiment.createExperiment("battles.canSkipBattle", BooleanVariant.OFF)
        // configuration value if the streamer's can favorite during the battle cooldown period
        val CAN_SHOW_FAVORITE_DURING_COOLDOWN = BooleanExperiment.createExperiment("battles.canFavoriteInCooldown", BooleanVariant.OFF)
        // configuration value if the streamer's can rematch the streamer.
        val CAN_REMATCH_BATTLE = BooleanExperiment.createExperiment("battles.rematchEnabled", BooleanVariant.OFF)
        /**
         * Unlike the other battle flags this one defaults to ON, matching the true default in
         * TestBattlesConfig.
         */
        val SHOW_BATTLES_END_MESSAGE = BooleanExperiment.createExperiment("battles.showBattleEndMessage", BooleanVariant.ON)
        /**
         * Defaults to OFF here while TestBattlesConfig defaults to true.
         */
        val SHOW_WINS_IN_STREAMER_PROFILE = BooleanExperiment.createExperiment("streamerProfile.showBattleWins", BooleanVariant.OFF)
        /**
         * Defaults to 1 here but to 0 in TestBattlesConfig, so the two disagree on the threshold
         * when nothing is configured.
         */
        val MINIMUM_WINS_REQUIRED_STREAMER_PROFILE = IntegerExperiment.createExperiment("streamerProfile.minimumBattleWins", 1)
        // configuration value for the sound played when a battle starts
        val BATTLE_START_SOUND = StringExperiment.createExperiment("battles.battleStartSound", null)
        /**
         * With no configured list, the same default ordering used by TestBattlesConfig applies.
         */
        val STREAMER_BUTTONS = StringListExperiment.createExperiment("battles.streamerButtons", LiveVideoButtons.BATTLES_STREAMER_BUTTONS_DEFAULT_SORT)
    }

    override val battlesEnabled: Boolean
        get() = IS_ENABLED.isOn(config)

    override val battlesStreamerButtons: List<String>
        get() = STREAMER_BUTTONS.getValue(config)

    override val battlesNueDialogEnabled: Boolean
        get() = NUE_DIALOG_ENABLED.isOn(config)

    override val displayChallengersList: Boolean
        get() = DISPLAYS_CHALLENGERS_LIST.isOn(config)

    override val canStartBattle: Boolean
        get() = CAN_START_BATTLE.isOn(config)

    override val vsIconInFeedEnabled: Boolean
        get() = SHOWS_VS_ICON_IN_FEED.isOn(config)

    override val battleTagInFeedEnabled: Boolean
        get() = SHOWS_TAGS_IN_FEED.isOn(config)

    override val canSkipBattle: Boolean
        get() = SKIP_BATTLE.isOn(config)

    override val canShowFavoriteInCooldown: Boolean
        get() = CAN_SHOW_FAVORITE_DURING_COOLDOWN.isOn(config)

    override val canRematchBattle: Boolean
        get() = CAN_REMATCH_BATTLE.isOn(config)

    override val canShowBattlesEndChatMessage: Boolean
        get() = SHOW_BATTLES_END_MESSAGE.isOn(config)

    override val canShowBattleWinsInStreamerProfile: Boolean
        get() = SHOW_WINS_IN_STREAMER_PROFILE.isOn(config)

    override val minimumWinsStreamerProfile: Int
        get() = MINIMUM_WINS_REQUIRED_STREAMER_PROFILE.getValue(config)

    /**
     * A configured name gets ".ogg" appended, so "start" becomes "start.ogg"; a missing value
     * stays null rather than becoming ".ogg".
     */
    override val battleStartSound: String?
        get() = BATTLE_START_SOUND.getValue(config)?.plus(".ogg")
}

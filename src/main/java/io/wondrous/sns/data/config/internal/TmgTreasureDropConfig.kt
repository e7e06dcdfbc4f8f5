/*
 * Exposes three treasure drop switches, each a BooleanExperiment evaluated against the injected
 * config container: whether the feature is on, and whether streamers or viewers may start a drop.
 * Each experiment is created with BooleanVariant.OFF as its default variant.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.TreasureDropConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgTreasureDropConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : TreasureDropConfig {

    companion object {
        val IS_ENABLED = BooleanExperiment.createExperiment(
            name = "treasuredrop.enabled",
            defaultVariant = BooleanVariant.OFF
        )

        val CAN_START_STREAMER = BooleanExperiment.createExperiment(
            name = "treasuredrop.canStart.streamer",
            defaultVariant = BooleanVariant.OFF
        )

        val CAN_START_VIEWER = BooleanExperiment.createExperiment(
            name = "treasuredrop.canStart.viewer",
            defaultVariant = BooleanVariant.OFF
        )
    }

    /**
     * The three flags are read independently, and the start flags do not check isEnabled, so
     * callers that need both conditions must combine them.
     */
    override val isEnabled: Boolean
        get() = IS_ENABLED.isOn(config)

    override val isStartEnabledForStreamer: Boolean
        get() = CAN_START_STREAMER.isOn(config)

    override val isStartEnabledForViewer: Boolean
        get() = CAN_START_VIEWER.isOn(config)
}

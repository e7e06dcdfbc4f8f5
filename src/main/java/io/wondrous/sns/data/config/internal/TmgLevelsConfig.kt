/*
 * Exposes the streamer-side levels flag and a nullable base URL for level assets, each read again
 * from the injected ConfigContainer on every access.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

internal class TmgLevelsConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) :LevelsConfig {

    override val enabledForStreamer: Boolean
        get() = IS_ENABLED_FOR_STREAMER.isOn(config)


    override val assetBaseUrl: String?
        get() = ASSET_BASE_URL.getValue(config)


    companion object {
        val IS_ENABLED_FOR_STREAMER = BooleanExperiment.createExperiment("levels.streamer.enabled", BooleanVariant.OFF)
        // This experiment is created without a default, unlike the flag above, and assetBaseUrl is
        // typed as a nullable String.
        val ASSET_BASE_URL  = StringExperiment.createExperiment("levels.assetsBaseUrl")

    }
}

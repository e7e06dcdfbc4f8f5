/*
 * Provides the audio profile and audio scenario names as strings read from the injected config
 * container, and each experiment is created with "default" as its default value.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.VideoConfig
import io.wondrous.sns.data.experiment.StringExperiment

class TmgVideoConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : VideoConfig {

    companion object {
        val AUDIO_PROFILE = StringExperiment.createExperiment(
            name = "video.audioProfile",
            defaultValue = "default"
        )

        val AUDIO_SCENARIO = StringExperiment.createExperiment(
            name = "video.audioScenario",
            defaultValue = "default"
        )
    }

    override val audioProfile: String
        get() = requireNotNull(AUDIO_PROFILE.getValue(config))

    override val audioScenario: String
        get() = requireNotNull(AUDIO_SCENARIO.getValue(config))
}

/*
 * Exposes the streamer button sort order as a string list read through a StringListExperiment on
 * the injected config container, with LiveVideoButtons.STREAMER_BUTTONS_DEFAULT_SORT given as its
 * default.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.data.experiment.StringListExperiment

class TmgStreamerInterfaceConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : StreamerInterfaceConfig {

    override val streamerButtonsSortOrder: List<String>
        get() = STREAMER_BUTTONS_SORT_ORDER.getValue(config)

    companion object {
        val STREAMER_BUTTONS_SORT_ORDER = StringListExperiment.createExperiment(
            name = "streamerButtonsSort",
            defaultValue = LiveVideoButtons.STREAMER_BUTTONS_DEFAULT_SORT
        )
    }
}

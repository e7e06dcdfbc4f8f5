/*
 * Exposes the viewers overflow menu button order as a string list read from the injected config
 * container under "viewersOverflowSort", with LiveVideoButtons.VIEWERS_OVERFLOW_MENU_DEFAULT_SORT
 * given as the default.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.experiment.StringListExperiment

class TmgViewersOverflowConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : ViewersOverflowConfig {
    companion object {
        val VIEWERS_OVERFLOW_BUTTONS_ORDER = StringListExperiment.createExperiment(
            name = "viewersOverflowSort",
            defaultValue = LiveVideoButtons.VIEWERS_OVERFLOW_MENU_DEFAULT_SORT
        )
    }

    override val sortOrder: List<String>
        get() = VIEWERS_OVERFLOW_BUTTONS_ORDER.getValue(config)
}

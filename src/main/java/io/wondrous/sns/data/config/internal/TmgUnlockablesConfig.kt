/*
 * Supplies the unlockables tab order and, for each known tab, the category tags to show, each read
 * as a string list from the injected config container.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.experiment.StringListExperiment

class TmgUnlockablesConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : UnlockablesConfig {

    companion object {
        val LIVE_TABS = StringListExperiment.createExperiment("unlockables.tabs.order.live", listOf("popular"))
        val POPULAR_CATEGORIES = StringListExperiment.createExperiment("unlockables.tabs.tags.popular", listOf("popular"))
        val EXCLUSIVE_CATEGORIES = StringListExperiment.createExperiment("unlockables.tabs.tags.exclusive", listOf("unlockable"))
    }

    override val liveTabs: List<String>
        get() = LIVE_TABS.getValue(config)

    /**
     * Only the ids "popular" and "exclusive" map to a tag experiment, and null or any other id
     * yields an empty list, so a tab id added to liveTabs also needs a branch here to get tags.
     */
    override fun categoriesFor(tabId: String?): List<String> {
        return when (tabId) {
            "popular" -> POPULAR_CATEGORIES.getValue(config)
            "exclusive" -> EXCLUSIVE_CATEGORIES.getValue(config)
            else -> emptyList()
        }
    }
}

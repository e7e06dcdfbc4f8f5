/*
 * Supplies the gift tab order for the live, chat, quick and battle screens, and the category list
 * for each gift tab, by reading string-list experiments from the injected ConfigContainer. Each
 * property reads its experiment again on every access, so a changed container value shows on the
 * next read. Every experiment is created with a one-item default list.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.experiment.StringListExperiment

internal class TmgGiftsConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : GiftsConfig {
    override val liveGiftTabs: List<String>
        get() = LIVE_TABS.getValue(config)

    override val chatGiftTabs: List<String>
        get() = CHAT_TABS.getValue(config)

    override val quickGiftTabs: List<String>
        get() = QUICK_TABS.getValue(config)

    override val battleGiftTabs: List<String>
        get() = BATTLES_TABS.getValue(config)

    /**
     * Only the tab ids popular, exclusive and premium map to a category experiment; null or any
     * other id, even one listed in a tab order, yields an empty list.
     */
    override fun categoriesFor(tabId: String?): List<String> =
        when (tabId) {
            "popular" -> POPULAR_CATEGORIES.getValue(config)
            "exclusive" -> EXCLUSIVE_CATEGORIES.getValue(config)
            "premium" -> PREMIUM_CATEGORIES.getValue(config)
            else -> emptyList()
        }


    companion object {
        val LIVE_TABS = StringListExperiment.createExperiment("gifts.tabs.order.live", listOf("popular"))
        val CHAT_TABS = StringListExperiment.createExperiment("gifts.tabs.order.chat", listOf("popular"))
        val QUICK_TABS = StringListExperiment.createExperiment("gifts.tabs.order.quick", listOf("popular"))
        val BATTLES_TABS = StringListExperiment.createExperiment("gifts.tabs.order.battles", listOf("popular"))

        /**
         * The category defaults differ per tab: popular, then levels, then premium-subscription.
         */
        val POPULAR_CATEGORIES = StringListExperiment.createExperiment("gifts.tabs.categories.popular", listOf("popular"))
        val EXCLUSIVE_CATEGORIES = StringListExperiment.createExperiment("gifts.tabs.categories.exclusive", listOf("levels"))
        val PREMIUM_CATEGORIES = StringListExperiment.createExperiment("gifts.tabs.categories.premium", listOf("premium-subscription"))
    }
}

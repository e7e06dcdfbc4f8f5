package io.wondrous.sns.data.config

/**
 * Each getter returns the tab ids for one gift surface.
 */
interface GiftsConfig {
    fun getLiveGiftTabs(): List<String>
    fun getChatGiftTabs(): List<String>
    fun getQuickGiftTabs(): List<String>
    fun getBattleGiftTabs(): List<String>
    /**
     * Accepts a null tabId.
     */
    fun categoriesFor(tabId: String?): List<String>
}

/*
 * Gift tab id lists for each surface, and a lookup of the categories for a tab id that may be
 * null.
 */
package io.wondrous.sns.data.config

interface GiftsConfig {
    val liveGiftTabs: List<String>
    val chatGiftTabs: List<String>
    val quickGiftTabs: List<String>
    val battleGiftTabs: List<String>
    fun categoriesFor(tabId: String?): List<String>
}

/*
 * Lists live tab strings and returns category strings for a tab id, which may be null.
 */
package io.wondrous.sns.data.config

interface UnlockablesConfig {
    val liveTabs: List<String>
    fun categoriesFor(tabId: String?): List<String>
}

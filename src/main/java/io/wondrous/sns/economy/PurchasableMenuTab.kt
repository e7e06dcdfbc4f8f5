/*
 * Lists the purchasable menu tabs, each with its string id and title resource. fromId looks a tab
 * up by that id and throws for unknown ids.
 */
package io.wondrous.sns.economy

import io.reactivex.Maybe

import io.wondrous.sns.R

import java.util.concurrent.Callable

enum class PurchasableMenuTab(
    val tabId: String,
    val titleResId: Int
) {
    POPULAR("popular", R.string.sns_tab_title_popular),
    EXCLUSIVE("exclusive", R.string.sns_tab_title_exclusive),
    PREMIUM("premium", R.string.sns_tab_title_premium);

    companion object {
        /**
         * Throws [NoSuchElementException] if there is no tab by this [id]
         */
        @JvmStatic
        fun fromId(id: String): PurchasableMenuTab = PurchasableMenuTab.values().find { it.tabId == id }
            ?: throw NoSuchElementException("Unknown tab id $id")

        @JvmStatic
        fun fromIdMaybe(id: String): Maybe<PurchasableMenuTab> {
            // The lookup runs only on subscription, and an unknown id becomes an error signal, not
            // an empty completion.
            return Maybe.fromCallable(Callable<PurchasableMenuTab> { fromId(id) })
        }
    }
}

/*
 * Contract for loading and saving the stored list of purchase records.
 */
package io.wondrous.sns.data.economy.purchases

import io.wondrous.sns.data.model.SnsPurchaseInfo

interface TmgLocalPurchaseInfoPersistenceLayer {

    fun load(): List<SnsPurchaseInfo>

    fun save(purchaseInfos: List<SnsPurchaseInfo>)

}

/*
 * Keeps the newest purchases in memory, newest first and capped at MAX_PURCHASE_COUNT_SAVED, and
 * mirrors them through the injected persistence layer. The list is read from persistence once, on
 * first access. After that, each addPurchase updates the list and writes the whole list back on an
 * IO thread. Both getLatestPurchase and purchases read that same in-memory list.
 */
package io.wondrous.sns.data.economy.purchases

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.PurchaseInfoRepository
import io.wondrous.sns.data.model.SnsPurchaseInfo
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgLocalPurchaseInfoRepository @Inject constructor(
        private val persistence: TmgLocalPurchaseInfoPersistenceLayer
): PurchaseInfoRepository {

    private val purchaseInfos: LinkedList<SnsPurchaseInfo> by lazy { LinkedList(persistence.load()) }

    fun addPurchase(purchaseInfo: SnsPurchaseInfo) {
        purchaseInfos.addFirst(purchaseInfo)

        // At 20 entries, adding a 21st drops the oldest one from the tail, leaving 20.
        if (purchaseInfos.size > MAX_PURCHASE_COUNT_SAVED) {
            purchaseInfos.removeLast()
        }

        // The save runs in the background, so addPurchase returns before the write finishes, and
        // nothing observes the result.
        Completable.create {
            persistence.save(purchaseInfos)
            it.onComplete()
        }
        .subscribeOn(Schedulers.io())
        .subscribe()
    }

    override fun getLatestPurchase(): Maybe<SnsPurchaseInfo> {
        return Maybe.create {
            if (purchaseInfos.size > 0) {
                it.onSuccess(purchaseInfos.first)
            }
            // Maybe ignores onComplete after onSuccess, so this only ends the stream empty when
            // the list is empty.
            it.onComplete()
        }
    }

    override fun purchases(): Flowable<SnsPurchaseInfo> {
        return Flowable.fromIterable(purchaseInfos)
    }

}

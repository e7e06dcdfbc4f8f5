/*
 * Backs the credit packages sheet: it loads package lists into credits, exposes the balance and
 * the billing results from the repositories, and turns one purchase into a final state.
 * addPurchase acknowledges the purchase, then follows its order document until a status decides
 * the outcome, consuming the purchase and refreshing credits when it completes. Results reach the
 * view only through the LiveData fields, posted with postValue so they can be set from background
 * threads.
 */
package com.norvevik.vidoo.iap

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.norvevik.android.tracking.events.InappPurchase
import com.norvevik.vidoo.base.BaseViewModel
import com.norvevik.vidoo.data.model.CreditPackagesModel
import com.norvevik.vidoo.data.model.PurchaseState
import com.norvevik.vidoo.domain.repos.InAppPurchaseRepository
import com.norvevik.vidoo.domain.repos.SchedulerProvider
import com.norvevik.vidoo.domain.repos.SnsCreditsRepository
import com.norvevik.vidoo.tracking.VidooTrackerCallback
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CreditPackagesViewModel @Inject constructor(
    private val inAppPurchaseRepository: InAppPurchaseRepository,
    private val creditRepo: SnsCreditsRepository,
    private val tracker: VidooTrackerCallback,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    val credits = MutableLiveData<List<CreditPackagesModel>>()

    /**
     * Each emission of the package stream replaces the list shown by the sheet.
     */
    fun loadCredits() {
        val load = inAppPurchaseRepository.getCreditPackages()
            .doOnNext { credits.postValue(it) }

        justSubscribe(load)
    }

    fun getCreditBalance(): Long = creditRepo.getCredits()

    /**
     * Set only by addPurchase, and only to COMPLETED or ERROR.
     */
    val purchaseStateLiveData = MutableLiveData<PurchaseState>()

    fun getPurchaseResult(): MutableLiveData<Pair<Int, List<Purchase>?>> {
        return inAppPurchaseRepository.observePurchases()
    }

    fun addPurchase(purchase: Purchase) {

        // The purchase is acknowledged before its order document is watched, and every emission of
        // the document not yet consumed is mapped by its status.
        val addPurchase = inAppPurchaseRepository.acknowledgePurchase(purchase)
            .andThen(inAppPurchaseRepository.observePurchaseDocument(purchase.orderId))
            .filter { it.data?.get("consumed") != true }
            .flatMapCompletable {
                val complete = Completable.complete()
                // A missing or non-string status is parsed from an empty string.
                val status = PurchaseState.toPurchaseState(it.data?.get("status") as? String ?: "")
                when (status) {
                    // An invalid order ends the stream with an error without posting any state, so
                    // the sheet is not told.
                    PurchaseState.INVALID -> Completable.error(Throwable())
                    PurchaseState.COMPLETED -> {
                        // A failed consume ends the stream, while failures updating the status or
                        // fetching credits are ignored so tracking and the COMPLETED state still
                        // happen.
                        inAppPurchaseRepository.consumePurchase(purchase.purchaseToken)
                            .andThen(
                                inAppPurchaseRepository.updatePurchaseStatus(purchase.orderId)
                                    .onErrorResumeNext { complete })
                            .andThen(creditRepo.fetchCredits().onErrorResumeNext { complete })
                            .doOnComplete {
                                with(tracker) {
                                    track(
                                        InappPurchase(
                                            InappPurchase.State.COMPLETED,
                                            purchase.sku,
                                            purchase.orderId,
                                            purchase.packageName,
                                            false, 0
                                        )
                                    )
                                }
                                purchaseStateLiveData.postValue(PurchaseState.COMPLETED)
                            }.subscribeOn(Schedulers.io())
                    }
                    // The state is posted before the error ends the stream, so the sheet still
                    // shows its alert.
                    PurchaseState.ERROR -> {
                        purchaseStateLiveData.postValue(PurchaseState.ERROR)
                        Completable.error(Throwable())
                    }
                    else -> {
                        // Any other status finishes only this emission and keeps waiting for the
                        // next change to the document.
                        complete
                    }
                }
            }
            .subscribeOn(schedulerProvider.getIoScheduler())

        justSubscribe(addPurchase)
    }
}

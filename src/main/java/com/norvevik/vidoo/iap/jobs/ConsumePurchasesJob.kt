/*
 * Background worker that consumes completed purchases that are not yet consumed and then updates
 * each one's status in the repository. schedule enqueues it as unique work named "consume" with
 * KEEP, so while a run is pending or running, new requests are dropped. createWork returns failure
 * right away if the user is not verified. Otherwise it reads the purchase history, checks each
 * document, and for each eligible one runs consumePurchase and, only after that completes,
 * updatePurchaseStatus.
 */
package com.norvevik.vidoo.iap.jobs

import android.app.Application
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fastaccess.github.extensions.getValue
import com.norvevik.vidoo.data.model.PurchaseState
import com.norvevik.vidoo.domain.repos.InAppPurchaseRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class ConsumePurchasesJob @Inject constructor(
        context: Application,
        workerParams: WorkerParameters,
        private val inAppPurchaseRepository: InAppPurchaseRepository,
        private val auth: VidooAuthRepository
) : RxWorker(context, workerParams) {
    companion object {
        fun schedule() {
            WorkManager.getInstance().enqueueUniqueWork(
                    "consume",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequest.Builder(ConsumePurchasesJob::class.java)
                            .build()
            )
        }
    }

    override fun createWork(): Single<Result> {
        return if (auth.isVerified()) {
            val completable = Completable.complete()
            inAppPurchaseRepository.observePurchaseHistory()
                    .flatMapObservable { Observable.fromIterable(it.documents) }
                    .flatMapCompletable {
                        val isConsumed = it.data?.getValue("consumed", false)
                        val purchaseToken: String? = it.data?.getValue("purchase_token", null) as? String
                        val status = PurchaseState.toPurchaseState(it.data?.getValue("status", "") as? String ?: "")
                        val orderId: String? = it.data?.getValue("receipt", null) as? String
                        // A document is skipped unless it has string purchase_token and receipt
                        // values, its consumed value is exactly false (a null result also skips),
                        // and its status maps to COMPLETED; skipped documents return the
                        // already-complete Completable.
                        if (purchaseToken == null
                                || orderId == null
                                || isConsumed != false
                                || status != PurchaseState.COMPLETED) return@flatMapCompletable completable
                        inAppPurchaseRepository.consumePurchase(purchaseToken)
                                .andThen(inAppPurchaseRepository.updatePurchaseStatus(orderId))
                                .onErrorResumeNext { completable }
                    }
                    .andThen(Single.just(Result.success()))
        } else {
            Single.just(Result.failure())
        }
    }
}

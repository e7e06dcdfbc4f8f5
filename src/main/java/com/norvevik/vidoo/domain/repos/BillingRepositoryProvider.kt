/*
 * Wraps the Play Billing client behind RxJava and LiveData. Construction starts the connection,
 * and each query or consume call is issued on subscription and retried with reconnection while the
 * client is not ready. Purchase results arrive through this object as the client's listener. They
 * are posted to one shared LiveData only after launchBillingFlow has set the forwarding flag.
 */
package com.norvevik.vidoo.domain.repos

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.norvevik.vidoo.dagger.annoation.ForApplication
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BillingRepositoryProvider(
    @ForApplication private val appContext: Context
) : BillingRepository {

    /**
     * Built on first use, registering this object as the purchase listener so that
     * onPurchasesUpdated receives purchase results.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(appContext).apply {
            setListener(this@BillingRepositoryProvider)
        }.build()
    }

    private val purchasesLiveData = MutableLiveData<Pair<Int, List<Purchase>?>>()

    // Purchase updates are only forwarded after a billing flow has been launched
    private var purchaseFlowStarted = false

    init {
        ensureConnected()
    }

    /**
     * Returns true only when already connected. Otherwise it starts an asynchronous connection
     * that reports back through onBillingSetupFinished, and returns false at once.
     */
    fun ensureConnected(): Boolean {
        return if (!billingClient.isReady) {
            billingClient.startConnection(this)
            false
        } else {
            true
        }
    }

    override fun onBillingServiceDisconnected() {}

    override fun observePurchases(): MutableLiveData<Pair<Int, List<Purchase>?>> = purchasesLiveData

    /**
     * A failed result is posted as the response code paired with null, so observers can tell
     * failure apart from an empty successful list.
     */
    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        if (!purchaseFlowStarted) return
        if (responseCode == BillingClient.BillingResponse.OK) {
            purchasesLiveData.postValue(responseCode to purchases)
        } else {
            purchasesLiveData.postValue(responseCode to null)
        }
    }

    override fun onBillingSetupFinished(billingResponseCode: Int) {
        Timber.d("onBillingSetupFinished($billingResponseCode)")
    }

    /**
     * The query is issued on each subscription and emits the matching in-app SKU details, or an
     * error naming the SKUs and the response code.
     */
    override fun querySkuDetails(skus: List<String>): Observable<List<SkuDetails>> {
        return Observable.fromPublisher<List<SkuDetails>> { subscriber ->
            SkuDetailsParams.newBuilder().apply {
                setSkusList(skus)
                setType(BillingClient.SkuType.INAPP)
            }.build().also {
                billingClient.querySkuDetailsAsync(it, object : SkuDetailsResponseListener {
                    override fun onSkuDetailsResponse(responseCode: Int, skuDetails: List<SkuDetails>) {
                        Timber.d("$skuDetails $responseCode")
                        if (responseCode == BillingClient.BillingResponse.OK) {
                            subscriber.onNext(skuDetails)
                        } else {
                            subscriber.onError(Throwable("error retrieving $skus details with response code $responseCode"))
                        }
                        subscriber.onComplete()
                    }
                })
            }
        }.retryWhen { retryObservableWhenNotConnected(it) }
    }

    /**
     * The flag is set before launching so that results from this flow are forwarded. The returned
     * value is the launch response code, not the purchase outcome.
     */
    override fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails): Int {
        purchaseFlowStarted = true
        return BillingFlowParams.newBuilder().apply {
            setSkuDetails(skuDetails)
        }.build().let { params ->
            billingClient.launchBillingFlow(activity, params)
        }
    }

    override fun consumePurchase(purchaseToken: String): Completable {
        // Completes when the token is consumed and errors with the response code otherwise.
        // Completable retries take a Flowable of errors, hence the second retry helper.
        return Completable.create(CompletableOnSubscribe { onSubscribeSource ->
            billingClient.consumeAsync(purchaseToken, object : ConsumeResponseListener {
                override fun onConsumeResponse(responseCode: Int, purchaseToken: String?) {
                    if (responseCode == BillingClient.BillingResponse.OK) {
                        onSubscribeSource.onComplete()
                    } else {
                        onSubscribeSource.onError(Throwable("error consuming package: $responseCode"))
                    }
                }
            })
        }).retryWhen { errors -> retryFlowableWhenNotConnected(errors) }
    }

    // While the client is disconnected, reconnect and retry up to 8 times, one second apart
    private fun retryObservableWhenNotConnected(responseError: Observable<Throwable>): ObservableSource<*> {
        // The readiness check runs once per subscription, when retryWhen builds its handler.
        // take(8) caps the retry signals at eight, and once the handler completes, retryWhen stops
        // resubscribing.
        return if (!billingClient.isReady) {
            ensureConnected()
            responseError.take(8).delay(1, TimeUnit.SECONDS)
        } else {
            // When already connected, each error is handed straight back, so the source is
            // resubscribed at once with no count limit.
            responseError
        }
    }

    private fun retryFlowableWhenNotConnected(responseErrors: Flowable<Throwable>): Flowable<*> {
        return if (!billingClient.isReady) {
            ensureConnected()
            responseErrors.take(8).delay(1, TimeUnit.SECONDS)
        } else {
            responseErrors
        }
    }
}

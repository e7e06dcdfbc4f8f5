/*
 * Describes the billing operations the app needs: watching purchase results, consuming a purchase,
 * loading SKU details and starting a purchase flow. Implementers also receive the billing client's
 * purchase and connection callbacks.
 */
package com.norvevik.vidoo.domain.repos

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import io.reactivex.Completable
import io.reactivex.Observable

interface BillingRepository : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Each emitted pair holds a billing response code and an optional list of purchases.
     */
    fun observePurchases(): MutableLiveData<Pair<Int, List<Purchase>?>>
    fun consumePurchase(purchaseToken: String): Completable
    fun querySkuDetails(skus: List<String>): Observable<List<SkuDetails>>
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails): Int
}

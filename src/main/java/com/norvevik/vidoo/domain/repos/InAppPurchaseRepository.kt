/*
 * Declares the purchase operations the app uses. It combines billing calls (observing results as a
 * code with an optional list, consuming, acknowledging and launching a flow) with Firestore-backed
 * reads: a stream of one purchase document, the credit packages, the purchase history query and a
 * status update by purchase id.
 */
package com.norvevik.vidoo.domain.repos

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.norvevik.vidoo.data.model.CreditPackagesModel
import io.reactivex.Maybe
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

interface InAppPurchaseRepository {
    fun observePurchases(): MutableLiveData<Pair<Int, List<Purchase>?>>
    fun observePurchaseDocument(id: String): Flowable<DocumentSnapshot>

    fun getCreditPackages(): Observable<List<CreditPackagesModel>>
    fun updatePurchaseStatus(purchaseId: String): Completable
    fun consumePurchase(purchaseToken: String): Completable
    fun acknowledgePurchase(purchase: Purchase): Completable
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails): Int
    fun observePurchaseHistory(): Maybe<QuerySnapshot>
}

/*
 * Bridges the billing client and Firebase for credit purchases: observing purchases, launching the
 * billing flow and consuming pass straight to BillingRepository, while package listing and
 * purchase records go through a Cloud Function and the purchase_transactions Firestore collection.
 * getCreditPackages fetches package definitions from a callable function, then asks the billing
 * client for details of their skus and keeps only the matches. acknowledgePurchase stores a
 * purchase as an unverified, unconsumed document keyed by its order id. observePurchaseDocument
 * watches that document, updatePurchaseStatus marks it consumed, and observePurchaseHistory reads
 * the current user's unconsumed Google purchases.
 */
package com.norvevik.vidoo.domain.repos

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fastaccess.github.extensions.toFirebaseTimestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvevik.vidoo.data.model.CreditPackagesModel
import com.norvevik.vidoo.data.model.PurchaseModel
import com.norvevik.vidoo.data.model.PurchaseState
import durdinapps.rxfirebase2.RxFirebaseFunctions
import durdinapps.rxfirebase2.RxFirestore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable

class InAppPurchaseRepositoryProvider(
  private val firebaseFunctions: FirebaseFunctions,
  private val billingRepository: BillingRepository,
  private val firebaseFireStore: FirebaseFirestore,
  private val authRepository: VidooAuthRepository,
  private val gson: Gson
) : InAppPurchaseRepository {

  override fun observePurchases(): MutableLiveData<Pair<Int, List<Purchase>?>> {
    return billingRepository.observePurchases()
  }

  override fun launchBillingFlow(activity: Activity, sku: SkuDetails): Int {
    return billingRepository.launchBillingFlow(activity, sku)
  }

  override fun getCreditPackages(): Observable<List<CreditPackagesModel>> {

    // Request body nests a filter of provider google, sent as the callable's argument.
    val body = mapOf(Pair("filter",
        mapOf(Pair(
            "provider", "google"
        ))
    ))
    // The callable result is turned into text and parsed by Gson as a package list; a null parse
    // falls back to an empty list, and packages without a sku are queried with an empty sku
    // string.
    return RxFirebaseFunctions.getHttpsCallable(firebaseFunctions, "getCreditPackages", body)
        .map { gson.fromJson<ArrayList<CreditPackagesModel>>(it.data.toString(), object : TypeToken<List<CreditPackagesModel?>?>() {}.type) ?: ArrayList<CreditPackagesModel>() }
        .flatMapObservable { list ->
          billingRepository.querySkuDetails(list.map { it.sku ?: "" })
              .map {
                // Each emission from the sku lookup is matched against the parsed packages.
                // Example: packages A, B, C with details returned for C and A give [A, C], in
                // package order, each carrying its SkuDetails.
                val returnList = ArrayList<CreditPackagesModel>()
                if (it.isEmpty()) return@map returnList
                // keep only packages whose sku is known to the billing client
                list.forEach { model ->
                  it.find { skuDetails -> skuDetails.sku == model.sku }
                      ?.let { skuDetails ->
                        model.skuDetails = skuDetails
                        // The parsed model is changed in place, so the returned objects are the
                        // same ones Gson produced.
                        returnList.add(model)
                      }
                }

                return@map returnList
              }
        }
  }

  override fun acknowledgePurchase(purchase: Purchase): Completable {
    // The record starts with state UNVERIFIED and consumed false, with the purchase time turned
    // into a Firestore timestamp.
    val purchaseModel = PurchaseModel(
        order_id = purchase.orderId,
        package_name = purchase.packageName,
        provider = PROVIDER_GOOGLE,
        sku = purchase.sku,
        user_id = authRepository.getCurrentFirebaseUser()?.uid ?: "",
        original_json = purchase.originalJson,
        signature = purchase.signature,
        purchase_token = purchase.purchaseToken,
        purchase_time = purchase.purchaseTime.toFirebaseTimestamp(),
        state = PurchaseState.UNVERIFIED.value,
        consumed = false
    )
    // The document id is the order id, so writing the same purchase again overwrites one document
    // rather than adding another.
    return RxFirestore.setDocument(
        firebaseFireStore.collection(PURCHASE_TRANSACTIONS)
            .document(purchase.orderId),
        purchaseModel
    )
  }

  /**
   * Only the consumed flag changes; a Firestore update fails if no document exists for that order
   * id.
   */
  override fun updatePurchaseStatus(orderId: String): Completable {
    return RxFirestore.updateDocument(
        firebaseFireStore.collection(PURCHASE_TRANSACTIONS)
            .document(orderId),
        "consumed", true
    )
  }

  /**
   * Emits a new snapshot each time the purchase document changes, so callers can follow its state
   * field.
   */
  override fun observePurchaseDocument(docId: String): Flowable<DocumentSnapshot> {
    return RxFirestore.observeDocumentRef(
        firebaseFireStore.collection(PURCHASE_TRANSACTIONS)
            .document(docId)
    )
  }

  /**
   * A one-time read, not a live listener: it returns the Google purchases of the current user that
   * updatePurchaseStatus has not yet marked consumed.
   */
  override fun observePurchaseHistory(): Maybe<QuerySnapshot> {
    return RxFirestore.getCollection(
        firebaseFireStore.collection(PURCHASE_TRANSACTIONS)
            .whereEqualTo("user_id", authRepository.getCurrentFirebaseUser()?.uid ?: "")
            .whereEqualTo("consumed", false)
            .whereEqualTo("provider", "google")
    )
  }

  override fun consumePurchase(purchaseToken: String): Completable {
    return billingRepository.consumePurchase(purchaseToken)
  }

  companion object {
    /**
     * The one collection that every Firestore call in this class reads or writes.
     */
    private const val PURCHASE_TRANSACTIONS = "purchase_transactions"
    private const val PROVIDER_GOOGLE = "google"
  }
}

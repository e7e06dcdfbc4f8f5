package io.wondrous.sns.data

import io.reactivex.Single
import io.reactivex.Flowable
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.PaymentType

/**
 * Product lookups go through Single, but the catalog comes back as Flowable wrapping a ScoredCollection that
 * is paged by limit and cursor.
 */
interface PaymentsRepository {

    /**
     * Getting in-app product for given product id.
     */
    fun getPaymentProduct(productId: String): Single<Product>

    /**
     * Getting catalog of in-app products for given payment type
     */
    fun getPaymentCatalog(paymentType: PaymentType, limit: Int, cursor: String): Flowable<ScoredCollection<Product>>

}

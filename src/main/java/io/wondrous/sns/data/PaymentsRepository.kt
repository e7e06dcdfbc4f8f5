package io.wondrous.sns.data

import f.b.D
import f.b.i_2
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.PaymentType

/**
 * Product lookups go through D, but the catalog comes back as i_2 wrapping a ScoredCollection that
 * is paged by limit and cursor.
 */
interface PaymentsRepository {

    /**
     * Getting in-app product for given product id.
     */
    fun getPaymentProduct(productId: String): D<Product>

    /**
     * Getting catalog of in-app products for given payment type
     */
    fun getPaymentCatalog(paymentType: PaymentType, limit: Int, cursor: String): i_2<ScoredCollection<Product>>

}

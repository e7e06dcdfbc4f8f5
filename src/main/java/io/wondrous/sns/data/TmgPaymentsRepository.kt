/*
 * Provides the payment catalog and single products by calling the payments API and wrapping each
 * returned TmgProduct in a Product view. A PaymentType is first turned into the text code the API
 * expects, and each catalog page is returned with the API's next cursor so the caller can ask for
 * the following page. The Product view keeps a reference to its TmgProduct and reads that
 * product's fields each time one of its getters is called.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.reactivex.Flowable

import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi
import io.wondrous.sns.api.tmg.payments.model.TmgProduct
import io.wondrous.sns.data.model.DiscountTextHelper
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.PaymentType

import java.text.NumberFormat
import java.util.Currency

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgPaymentsRepository @Inject constructor(
        private val paymentsApi: TmgPaymentsApi
) : PaymentsRepository {

        override fun getPaymentCatalog(type: PaymentType, page: Int, cursor: String): Flowable<ScoredCollection<Product>> {
                // The when runs as soon as this method is called, so an unsupported type throws to
                // the caller directly instead of arriving as an error in the Flowable.
                val typeName = when (type) {
                        PaymentType.CREDIT_CARD -> "credit-card"
                        PaymentType.PAYPAL -> "paypal"
                        else -> throw IllegalArgumentException("Unable to handle type $type")
                }
                return paymentsApi.getPaymentCatalog(typeName, page, cursor)
                        .map { response ->
                                val list =
                                        response.items
                                                .map { product -> product.toProduct() }
                                // The cursor is passed through unchanged from the response, so
                                // paging is driven by the API.
                                return@map ScoredCollection(list, response.nextCursor)
                        }
        }

        override fun getPaymentProduct(productId: String): Single<Product> {
                return paymentsApi.getPaymentProduct(productId)
                        .map { product -> product.toProduct() }
        }

        private fun TmgProduct.toProduct(): Product = object: Product {
                override fun getCurrency() =
                        Currency.getInstance(this@toProduct.purchase.currency)
                override fun getExchangeCurrency() = this@toProduct.exchange.currency
                override fun getExchangeValue() = this@toProduct.exchange.price
                override fun getHumanReadableCost() =
                        NumberFormat.getCurrencyInstance().format(realWorldCost)
                override fun getId() = this@toProduct.productId
                override fun getRealWorldCost() = this@toProduct.purchase.price
                // The exchange value is converted with toInt, so any fractional part is dropped.
                override fun getValue() = exchangeValue.toInt()
                override fun getDiscountText() =
                        DiscountTextHelper.discountText(this)
                override fun getProductImageUrl(): String? = null
                override fun getUpsellText(): String? = null
        }
}

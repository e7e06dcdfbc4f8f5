/*
 * Holds an unlockable product's catalog data and serves it through the Product interface, putting
 * fallback values in place of missing prices. The image URL depends on whether the tags include
 * "locked". The displayed cost is formatted once, on first request, with the supplied
 * NumberFormat.
 */
package io.wondrous.sns.data.model

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

data class UnlockableProduct(
    private val productId: String,
    private val purchasePrice: Float?,
    private val exchangePrice: Float?,
    private val exchangeCurrency: String?,
    private val productImageUrl: String?,
    val displayName: String,
    val productUrl: String,
    val lockedProductImageUrl: String,
    val liveDate: Long,
    val expirationDate: Long,
    val tags: Set<String>,
    val sortWeight: Int = -1,
    private val numberFormat: NumberFormat
) : Product {
    override fun getCurrency(): Currency {
        // The currency comes from the device's default locale, not from exchangeCurrency.
        return Currency.getInstance(Locale.getDefault())
    }

    override fun getExchangeCurrency(): String? {
        return exchangeCurrency
    }

    override fun getExchangeValue(): Float {
        return exchangePrice ?: 0F
    }

    override fun getHumanReadableCost(): String {
        return readableCost
    }

    override fun getId(): String {
        return productId
    }

    val isLocked: Boolean
        get() = tags.contains("locked")

    override fun getProductImageUrl(): String? {
        return if (isLocked) lockedProductImageUrl else productImageUrl
    }

    override fun getRealWorldCost(): Float {
        // A missing purchase price gives -1 here but 0 from getValue, which truncates: 4.99
        // becomes 4.
        return purchasePrice ?: -1F
    }

    override fun getValue(): Int {
        return purchasePrice?.toInt() ?: 0
    }

    override fun getUpsellText(): String? = null

    override fun getDiscountText(): String? = DiscountTextHelper.discountText(this@UnlockableProduct)

    var pathToDownloadedSource: String? = null

    /**
     * Computed on first access and then reused.
     */
    private val readableCost: String by lazy {
        numberFormat.format(purchasePrice)
    }
}

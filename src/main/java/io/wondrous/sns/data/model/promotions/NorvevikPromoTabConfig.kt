/*
 * Tab promo config with an optional image, visual style and texts; the award image defaults to
 * absent.
 */
package io.wondrous.sns.data.model.promotions

data class NorvevikPromoTabConfig(
    override val creative: String,
    override val location: PromoLocation,
    val awardImagePresent: Boolean = false,
    val backgroundImage: String?,
    val visualStyle: NorvevikPromoVisualStyle?,
    val largeText: String?,
    val subtext: String?
) : NorvevikPromoConfig {

    /**
     * Blank or null text counts as missing, so whitespace-only values stay hidden.
     */
    fun showLargeText(): Boolean = !largeText.isNullOrBlank()
    fun showSubtext(): Boolean = !subtext.isNullOrBlank()
}

package io.wondrous.sns.data.model.promotions

/**
 * Does not implement NorvevikPromoConfig despite having the same two fields.
 */
data class PodcoinPromoTabConfig(
    val creative: String,
    val location: PromoLocation,
    val backgroundImage: String?,
    val titleImage: String?,
    val header: String?,
    val subtext: String?
) {

    /**
     * Null, empty or whitespace-only header hides the header.
     */
    fun showHeaderText(): Boolean = !header.isNullOrBlank()
    fun showSubtext(): Boolean = !subtext.isNullOrBlank()
}

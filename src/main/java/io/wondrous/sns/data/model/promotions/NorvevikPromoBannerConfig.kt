/*
 * Banner config: the shared creative and location, plus an optional background image URL, text and
 * color.
 */
package io.wondrous.sns.data.model.promotions

data class NorvevikPromoBannerConfig(
    override val creative: String,
    override val location: PromoLocation,
    val backgroundImageUrl: String?,
    val text: String?,
    val bannerColor: String?
) : NorvevikPromoConfig

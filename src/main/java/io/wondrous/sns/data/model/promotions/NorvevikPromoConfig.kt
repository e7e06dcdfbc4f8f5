/*
 * Common contract for promo configs: each one exposes a creative string and a location.
 */
package io.wondrous.sns.data.model.promotions

interface NorvevikPromoConfig {
    val creative: String
    val location: PromoLocation
}

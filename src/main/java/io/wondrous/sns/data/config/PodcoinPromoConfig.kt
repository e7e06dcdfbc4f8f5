/*
 * Returns the promo tab config for a given PromoLocation, or null.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.promotions.PodcoinPromoTabConfig
import io.wondrous.sns.data.model.promotions.PromoLocation

interface PodcoinPromoConfig {
    fun getPromoTab(location: PromoLocation): PodcoinPromoTabConfig?
}

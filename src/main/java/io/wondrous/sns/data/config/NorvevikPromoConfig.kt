/*
 * Promo settings per PromoLocation: a nullable tab config, a nullable banner config, and a check
 * that decides whether the banner may show, given when it was last displayed in milliseconds.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.promotions.NorvevikPromoBannerConfig
import io.wondrous.sns.data.model.promotions.NorvevikPromoTabConfig
import io.wondrous.sns.data.model.promotions.PromoLocation

interface NorvevikPromoConfig {
    fun getPromoTab(location: PromoLocation): NorvevikPromoTabConfig?
    fun getPromoBanner(location: PromoLocation): NorvevikPromoBannerConfig?
    fun isBannerEnabled(lastDisplayedInMillis: Long): Boolean
}

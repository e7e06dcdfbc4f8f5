/*
 * Declares injection entry points for three promotion fragments; a dependency injection
 * implementation fills each fragment's fields through the inject overload for its type.
 */
package com.selvetor.promotions.di

import com.selvetor.promotions.NorvevikPromoBannerFragment
import com.selvetor.promotions.NorvevikPromoFragment
import com.selvetor.promotions.PodcoinPromoFragment

/**
 * Component that injects the promotions fragments
 */
interface PromotionsComponent {
    fun inject(podcoinPromoFragment: PodcoinPromoFragment)
    fun inject(norvevikPromoFragment: NorvevikPromoFragment)
    fun inject(norvevikPromoBannerFragment: NorvevikPromoBannerFragment)
}

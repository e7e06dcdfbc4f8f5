/*
 * Exposes a banner configuration for the current user, built only after the screen reports a seen
 * value through setSeen. That value starts a chain of LiveData transformations: fetch the promo
 * config, check whether the banner is enabled for that value, resolve the user's country and
 * state, then look up the banner for that location. Each stage runs lazily, only while something
 * observes the result of getPromoBanner.
 */
package com.selvetor.promotions.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.NorvevikPromoConfig
import io.wondrous.sns.data.model.promotions.NorvevikPromoBannerConfig
import io.wondrous.sns.data.model.promotions.PromoLocation
import io.wondrous.sns.util.Mockable
import javax.inject.Inject

/**
 * PromoViewModel for Norvevik Promo Banner
 */
@Mockable
open class NorvevikPromoBannerViewModel @Inject constructor(
    appSpecifics: BaseHostAppConfig,
    profileRepository: ProfileRepository,
    private val configRepository: ConfigRepository
) : NorvevikPromoViewModel<NorvevikPromoBannerConfig>(appSpecifics, profileRepository) {


    private val seenTrigger = MutableLiveData<Long>()

    /**
     * A new seen value restarts the config subscription on the IO scheduler; a null value detaches
     * the current source without adding a new one.
     */
    private val promoConfig = Transformations.switchMap<Long, NorvevikPromoConfig>(seenTrigger) {
        if (it != null) {
            LiveDataReactiveStreams.fromPublisher(
                configRepository.norvevikPromoConfig
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
            )
        } else {
            null
        }
    }

    private val bannerEnabled = Transformations.map(promoConfig) { config ->
        seenTrigger.value?.let {
            config.isBannerEnabled(it)
        } ?: false
    }

    private val promoLocation = Transformations.switchMap<Boolean, PromoLocation>(bannerEnabled) {
        if (it == true) {
            LiveDataReactiveStreams.fromPublisher(
                profileRepository.currentUser
                    .flatMap { profileRepository.getMiniProfile(it.objectId, null) }
                    .map {
                        // Missing user details, or any error in the profile lookup, fall back to
                        // the US location.
                        it.userDetails?.let {
                            PromoLocation(it.country, it.state)
                        } ?: PromoLocation("US")
                    }.onErrorReturn {
                        PromoLocation("US")
                    }.toFlowable()
                    .subscribeOn(Schedulers.io())
            )
        } else {
            null
        }
    }

    private val promoBanner = Transformations.map(promoLocation) {
        // Pairs the location with the latest config value; a null location gives a null banner.
        it?.let { promoConfig.value?.getPromoBanner(it) }
    }

    open fun getPromoBanner(): LiveData<NorvevikPromoBannerConfig?> {
        return promoBanner
    }

    open fun setSeen(seen: Long) {
        seenTrigger.value = seen
    }

}

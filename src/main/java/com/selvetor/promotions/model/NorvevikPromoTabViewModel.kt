/*
 * Produces the promo tab configuration that matches the user's location. Two LiveData streams are
 * created with the view model, one for the location from the current user's mini profile and one
 * for the promo config. Each call to getConfigData joins them into a fresh MediatorLiveData that
 * emits once both have delivered.
 */
package com.selvetor.promotions.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.NorvevikPromoConfig
import io.wondrous.sns.data.model.promotions.NorvevikPromoTabConfig
import io.wondrous.sns.data.model.promotions.PromoLocation
import io.wondrous.sns.util.Mockable
import javax.inject.Inject

/**
 * PromoViewModel for Norvevik Promo Tab
 */
@Mockable
open class NorvevikPromoTabViewModel @Inject constructor(
    appSpecifics: BaseHostAppConfig,
    profileRepository: ProfileRepository,
    open val configRepository: ConfigRepository
) : NorvevikPromoViewModel<NorvevikPromoTabConfig>(appSpecifics, profileRepository) {

    private val promoLocationData = LiveDataReactiveStreams.fromPublisher(
        profileRepository.currentUser
            .flatMap { profileRepository.getMiniProfile(it.objectId, null) }
            .map {
                // Users without details, or a failed lookup, get the US location.
                it.userDetails?.let {
                    PromoLocation(it.country, it.state)
                } ?: PromoLocation("US")
            }.onErrorReturn {
                PromoLocation("US")
            }.toFlowable()
            .subscribeOn(Schedulers.io())
    )

    private val configData = LiveDataReactiveStreams.fromPublisher(
        configRepository.norvevikPromoConfig
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
    )

    open fun getConfigData(): LiveData<NorvevikPromoTabConfig> {
        val result = MediatorLiveData<NorvevikPromoTabConfig>()
        // Captured by the update lambda; each call gets its own pair, so separate results share no
        // state.
        var location: PromoLocation? = null
        var promoConfig: NorvevikPromoConfig? = null

        val update = {
            val currentLocation = location
            val currentConfig = promoConfig

            if (currentLocation != null && currentConfig != null) {
                // Only reached when both inputs are set, so the first emission needs one value
                // from each stream.
                result.setValue(currentConfig.getPromoTab(currentLocation))
            }
        }

        result.addSource(promoLocationData) {
            location = it
            // The source is removed after its first value, so later location or config changes
            // never reach this result.
            result.removeSource(promoLocationData)
            update()
        }
        result.addSource(configData) {
            promoConfig = it
            result.removeSource(configData)
            update()
        }
        return result
    }

}

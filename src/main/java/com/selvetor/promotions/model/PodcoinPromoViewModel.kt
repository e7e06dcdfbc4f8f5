/*
 * Derives the promotions tab config shown to the current user from two inputs: the user's location
 * and the podcoin promo config. Each input is wrapped as LiveData that subscribes on the io
 * scheduler once observed. configData merges them and emits a tab config only after both have
 * produced a value.
 */
package com.selvetor.promotions.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.PodcoinPromoConfig
import io.wondrous.sns.data.model.promotions.PodcoinPromoTabConfig
import io.wondrous.sns.data.model.promotions.PromoLocation
import io.wondrous.sns.util.Mockable
import javax.inject.Inject

@Mockable
open class PodcoinPromoViewModel @Inject constructor(
        configRepository: ConfigRepository,
        profileRepository: ProfileRepository
) : ViewModel() {

    companion object

    /**
     * Missing user details and stream errors both become PromoLocation("US"), so configData still
     * gets a location to combine with the config.
     */
    private val promoLocation =
            LiveDataReactiveStreams.fromPublisher(
                    profileRepository.currentUser
                            .flatMap { profileRepository.getMiniProfile(it.objectId, null) }
                            .map {
                                it.userDetails?.let { details ->
                                    PromoLocation(details.country, details.state)
                                } ?: PromoLocation("US") // default to US
                            }
                            .onErrorReturn { PromoLocation("US") } // default to US
                            .toFlowable()
                            .subscribeOn(Schedulers.io())
            )

    /**
     * BUFFER queues config emissions instead of dropping them when the LiveData side falls behind.
     */
    private val promoConfig =
            LiveDataReactiveStreams.fromPublisher(
                    configRepository.podcoinPromoConfig
                            .toFlowable(BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.io())
            )

    open val configData: LiveData<PodcoinPromoTabConfig>
        get() {
            // Each read of configData builds a fresh mediator and fresh captured state, so
            // separate reads do not share results.
            val sources = MediatorLiveData<PodcoinPromoTabConfig>()
            var _promoLocation: PromoLocation? = null
            var _promoConfig: PodcoinPromoConfig? = null

            // Whichever input arrives second triggers getPromoTab. With only one input present,
            // nothing is emitted.
            fun update() {
                if (_promoLocation != null && _promoConfig != null) {
                    sources.value = _promoConfig!!.getPromoTab(_promoLocation!!)
                }
            }

            // The source is removed after its first value, so later location or config emissions
            // never update the result.
            sources.addSource(promoLocation) {
                _promoLocation = it
                sources.removeSource(promoLocation)
                update()
            }

            sources.addSource(promoConfig) {
                _promoConfig = it
                sources.removeSource(promoConfig)
                update()
            }

            return sources
        }
}

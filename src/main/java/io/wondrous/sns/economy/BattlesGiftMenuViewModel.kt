/*
 * Loads the battle gift list and sends a chosen gift as a battle vote for the broadcaster. A
 * successful vote notifies the host navigator. A failed vote starts watching for battle gift
 * updates, and the first update or error on that stream asks the fragment to dismiss. Tabs come
 * back as an empty list, and gifts come from the repository's battle gift source.
 */
package io.wondrous.sns.economy

import android.util.Log

import androidx.lifecycle.LiveData

import com.meetme.utils.rxjava.plusAssign

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.EconomyNavigator
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.util.SingleLiveEvent

import javax.inject.Inject

class BattlesGiftMenuViewModel @Inject constructor(
    private val giftRepo: GiftsRepository,
    private val battlesRepository: BattlesRepository,
    private val appSpecifics: BaseHostAppConfig,
    private val configRepository: ConfigRepository,
    economyManager: EconomyNavigator
) : BaseGiftsViewModel(giftRepo, configRepository, economyManager) {

    /**
     * Holds only this class's subscriptions and is disposed in onCleared after the base class
     * cleanup.
     */
    private val disposables2 = CompositeDisposable()

    private val _dismissEvent = SingleLiveEvent<Void>()
    val dismissEvent = _dismissEvent as LiveData<Void>

    /**
     * Both ids stay null until the fragment copies them from its arguments.
     */
    var battleId: String? = null
    var broadcasterId: String? = null

    override fun onCleared() {
        super.onCleared();
        disposables2.dispose()
    }

    override fun loadTabIds(): Observable<List<String>> {
        return Observable.just(emptyList())
    }

    override fun fetchGifts(repository: GiftsRepository): Single<List<VideoGiftProduct>> {
        return repository.battlesGifts()
    }

    fun sendGift(product: Product) {
        // The vote carries the product id, so any Product with an id can be sent.
        disposables2 += battlesRepository.voteForBattler(requireNotNull(battleId), product.id, requireNotNull(broadcasterId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    appSpecifics.navigator.onGiftSent()
                },
                { throwable ->
                    if (appSpecifics.isLoggingEnabled) {
                        Log.w("BattlesGifts", "Error when sending gift, refreshing", throwable)
                    }
                    // Each failed vote adds one more subscription, and each one stays in
                    // disposables2 until onCleared.
                    subscribeToBattlesGiftsUpdates()
                }
            )
    }

    private fun subscribeToBattlesGiftsUpdates() {
        disposables2 += giftRepo.battlesGiftsUpdated
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success and error both dismiss the menu, so a refreshed gift list or a broken
                // update stream closes it alike.
                _dismissEvent.call()
            }, {
                _dismissEvent.call()
            })
    }
}

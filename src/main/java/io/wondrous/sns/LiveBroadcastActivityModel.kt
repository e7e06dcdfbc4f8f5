/*
 * Batches heart likes per broadcast and reports each batch once, instead of sending one request
 * per tap. sendLike pushes each request into a shared subject. subscribeLikes attaches the
 * batching pipeline to that subject and keeps the subscription until dispose. A subject of this
 * kind drops items that arrive while nothing is subscribed, so subscribeLikes must run before any
 * sendLike call whose like should count.
 */
package io.wondrous.sns

import android.os.Bundle

import com.meetme.utils.rxjava.SimpleObserver

import com.meetme.utils.rxjava.plusAssign

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.util.ArrayListSupplier
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import io.wondrous.sns.analytics.AnalyticsEvent
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.data.VideoRepository

import java.util.concurrent.TimeUnit

class LiveBroadcastActivityModel constructor(
    private val videoRepo: VideoRepository,
    private val tracker: EventListenerAdapter,
    private val batchSize: Int = 30,
    private val windowMillis: Long = 3000L
) {

    /**
     * Entry point for like requests; it holds no history and only forwards to whatever is
     * subscribed at the moment.
     */
    private val likeSubject = PublishSubject.create<BroadcastLikeRequest>()
    /**
     * Holds the pipeline subscription created by subscribeLikes.
     */
    private val disposables = CompositeDisposable()

    /**
     * Disposing ends the batching subscription, so likes still waiting in an open window are not
     * sent.
     */
    fun dispose() {
        disposables.dispose()
    }

    fun sendLike(broadcastId: String, viewerId: String) {
        likeSubject.onNext(BroadcastLikeRequest(broadcastId, viewerId))
    }

    /**
     * Records one analytics event per batch, carrying the number of likes in it.
     */
    private fun sendHeartsSent(count: Int) {
        val extras = Bundle(1).apply {
            putInt("count", count)
        }
        tracker.track(AnalyticsEvent.HEARTS_SENT, extras)
    }

    /**
     * Each call adds another subscription to the subject, so calling it twice sends every batch
     * twice.
     */
    fun subscribeLikes() {
        disposables += likesObservable().subscribeWith(SimpleObserver<Boolean>())
    }

    /**
     * Requests are split by broadcast id, so each broadcast gets its own window timer and size
     * limit. With the defaults, 45 taps on one broadcast within 3 seconds give a batch of 30 as
     * soon as the limit is hit, then the timer restarts and the other 15 follow when the window
     * closes. An error inside one broadcast's stream is replaced by a single false for that stream
     * only.
     */
    private fun likesObservable() = likeSubject
        .groupBy { it.broadcastId }
        .flatMap { group ->
            // batch likes per broadcast, emitting when the time window ends or batchSize is reached
            group.buffer(
                windowMillis,
                TimeUnit.MILLISECONDS,
                Schedulers.computation(),
                batchSize,
                ArrayListSupplier.asCallable(),
                true
            )
                .filter { it.isNotEmpty() }
                .flatMap { items ->
                    val broadcastId = items.first().broadcastId
                    // The whole batch is sent under the first request's viewer id.
                    val viewerId = items.first().viewerId
                    sendHeartsSent(items.size)
                    videoRepo.likeBroadcast(broadcastId, viewerId, items.size)
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                }
                .onErrorResumeNext(Observable.just(false))
        }
        .subscribeOn(Schedulers.io())

    /**
     * One tap on the like control for one broadcast by one viewer.
     */
    data class BroadcastLikeRequest(val broadcastId: String, val viewerId: String)
}

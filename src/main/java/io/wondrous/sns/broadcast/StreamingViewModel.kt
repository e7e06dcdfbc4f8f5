/*
 * Wraps a broadcast service's streamer and a shared stream of video events as Rx streams for
 * joining, leaving and switching channels, and for waiting on the broadcaster's video. Each join
 * or leave first subscribes to the matching event and only then calls the streamer, through
 * andThenRun, so the event cannot slip past. The current channel is read from the streamer each
 * time it is subscribed to, not cached. The one mutable field, disposable, holds the pending
 * broadcaster-video wait, which leaving the channel cancels.
 */
package io.wondrous.sns.broadcast

import android.util.Log
import com.meetme.broadcast.BroadcastService
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.wondrous.sns.broadcast.event.AgoraStatsEvent.StreamerStatsEvent
import io.wondrous.sns.broadcast.event.ConnectionInterruptedEvent
import io.wondrous.sns.broadcast.event.ConnectionLostEvent
import io.wondrous.sns.broadcast.event.JoinChannelEvent
import io.wondrous.sns.broadcast.event.LeaveChannelEvent
import io.wondrous.sns.broadcast.event.RejoinChannelEvent
import io.wondrous.sns.broadcast.event.StreamingEvent
import io.wondrous.sns.broadcast.event.UserOfflineEvent
import io.wondrous.sns.broadcast.event.VideoDecodedEvent
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

private const val TAG = "StreamingViewModel"

/**
 * Broadcaster uid: used when joining as broadcaster and to tell the broadcaster's events apart
 * from everyone else's.
 */
private const val UID_STREAMER = 1

/**
 * Uid passed to joinChannel when joining as a viewer.
 */
private const val AUDIENCE_ID = 0

/** Perform some action – typically something that generates the awaited event – and wait for its result. */
private fun <T> Single<T>.andThenRun(function: () -> Unit): Single<T> = this.toMaybe()
    .mergeWith(Maybe.empty<T>()
        .doOnComplete(function))
    .firstOrError()

class StreamingViewModel(
    private val service: BroadcastService,
    private val eventsSource: VideoEvents,
    private val debugging: Boolean
) {

    /** Emits the name of the current channel, or completes if there is no current channel. */
    private val currentChannel = Maybe.create<String> { emitter ->
        with(service.streamer) {
            // Maybe.create runs this block on each subscription, so every caller sees the
            // streamer's channel at that moment.
            val channel = currentChannel
            // A null name and an empty name both count as no channel, so the Maybe completes
            // without a value.
            if (channel.isNullOrEmpty()) {
                emitter.onComplete()
            } else {
                emitter.onSuccess(channel!!)
            }
        }
    }

    fun onBroadcasterLeft(): Flowable<UserOfflineEvent> =
        onUserLeft(UID_STREAMER)

    // Passes offline events for every uid other than UID_STREAMER.
    fun onAlternateBroadcasterLeft(): Flowable<UserOfflineEvent> =
        eventsSource.events
            .ofType(UserOfflineEvent::class.java)
            .filter { it.uid != UID_STREAMER }

    // Emits the uid of each decoded-video event from users other than the broadcaster, as an
    // Observable.
    fun onAlternateVideoAvailable(): Observable<Int> =
        eventsSource.events
            .ofType(VideoDecodedEvent::class.java)
            .map { it.uid }
            .filter { it != UID_STREAMER } // Ignore the broadcaster
            .toObservable()

    fun onUserLeft(uid: Int): Flowable<UserOfflineEvent> =
        eventsSource.events
            .ofType(UserOfflineEvent::class.java)
            .filter { it.uid == uid }

    fun connectionInterruptedEvents(): Flowable<ConnectionInterruptedEvent> =
        eventsSource.events.ofType(ConnectionInterruptedEvent::class.java)

    fun connectionLostEvents(): Flowable<ConnectionLostEvent> =
        eventsSource.events.ofType(ConnectionLostEvent::class.java)

    fun joinChannelEvents(): Flowable<JoinChannelEvent> =
        eventsSource.events.ofType(JoinChannelEvent::class.java)

    fun leaveChannelEvents(): Flowable<LeaveChannelEvent> =
        eventsSource.events.ofType(LeaveChannelEvent::class.java)

    fun rejoinChannelEvents(): Flowable<RejoinChannelEvent> =
        eventsSource.events.ofType(RejoinChannelEvent::class.java)

    // isEmpty is true when currentChannel completes without a value, so it is negated to mean "on
    // a channel".
    fun hasChannel(): Single<Boolean> =
        currentChannel.isEmpty.map { !it }

    // Leaves only if on a different channel, then joins only if no channel remains. On "a",
    // switching to "b" leaves "a", joins "b" and emits its join event; already on "b", both steps
    // are skipped and the Maybe completes empty.
    fun switchChannel(channel: String, asBroadcaster: Boolean): Maybe<JoinChannelEvent> =
        leaveIfNot(channel).ignoreElement()
            .andThen(joinIfNotAlready(channel, if (asBroadcaster) UID_STREAMER else AUDIENCE_ID))

    // With waitForVideo, the join event is held back until broadcaster video arrives; a 20 s
    // timeout there leaves the channel and fails this Single.
    fun joinAsViewer(
        channel: String,
        waitForVideo: Boolean
    ): Single<JoinChannelEvent> =
        joinChannelAs(channel, AUDIENCE_ID)
            .run { if (waitForVideo) flatMap { x -> waitForBroadcasterVideo().map { x } } else this }

    fun joinChannelAsBroadcaster(channel: String): Single<JoinChannelEvent> =
        joinChannelAs(channel, UID_STREAMER)

    // Takes the first JoinChannelEvent of any channel; the subscription exists before joinChannel
    // runs, so an event fired during that call is still caught.
    fun joinChannelAs(channel: String, uid: Int): Single<JoinChannelEvent> =
        eventsSource.events
            .ofType(JoinChannelEvent::class.java)
            .firstOrError()
            .andThenRun { service.streamer.joinChannel(channel, uid) }

    fun leaveCurrentChannel(): Single<LeaveChannelEvent> {
        // Cancels a pending video wait first, so its timeout cannot fire after the leave and
        // trigger a second leave.
        disposable?.dispose()
        disposable = null

        val waitForLeaveEvent = eventsSource.events
            .ofType(LeaveChannelEvent::class.java)
            .firstOrError()

        return waitForLeaveEvent.andThenRun {
            with(service.streamer) {
                leaveChannel()
            }
        }
    }

    // Fails if the event stream ends before a matching frame arrives.
    fun waitForFirstVideoFrame(uid: Int): Single<VideoDecodedEvent> {
        return eventsSource.events
            .ofType(VideoDecodedEvent::class.java)
            .filter { it.uid == uid }
            .firstOrError()
    }

    // Set when waitForBroadcasterVideo is subscribed; cleared by leaveCurrentChannel or by a
    // non-timeout error.
    private var disposable: Disposable? = null

    fun waitForBroadcasterVideo(): Single<VideoDecodedEvent> {
        // Races the broadcaster's first decoded frame against the first streamer stats event;
        // merge emits in arrival order and firstOrError keeps the earlier one.
        val events = Single.merge(
            waitForFirstVideoFrame(UID_STREAMER),
            eventsSource.events
                .ofType(StreamerStatsEvent::class.java)
                .firstOrError())

        // A timeout leaves the channel and only then rethrows the TimeoutException, so the caller
        // sees the error after leaving.
        return events
            .timeout(20, TimeUnit.SECONDS)
            .firstOrError()
            .doOnSubscribe { disposable = it }
            .onErrorResumeNext { error ->
                when (error) {
                    is TimeoutException -> leaveCurrentChannel().flatMap {
                        // Try to rethrow the exception now that we've left
                        Single.error<VideoDecodedEvent>(error)
                    }
                    else -> {
                        // Other errors only drop the stored subscription, without leaving the
                        // channel.
                        disposable?.dispose()
                        disposable = null

                        Single.error<StreamingEvent>(error)
                    }
                }
            }
            .map { event ->
                when (event) {
                    is StreamerStatsEvent -> {
                        if (debugging) Log.v(TAG, "Received remote video stats first")
                        // Convert to a VideoDecodedEvent so both event types give the same result
                        with(event.data) {
                            // The stats delay is passed in the slot the frame event uses for its
                            // elapsed time.
                            VideoDecodedEvent(uid, width, height, delay)
                        }
                    }
                    is VideoDecodedEvent -> {
                        if (debugging) Log.v(TAG, "Received video frame decoded first")
                        with(event) {
                            VideoDecodedEvent(uid, width, height, elapsed)
                        }
                    }
                    else -> throw IllegalStateException("Received an unknown event type $event")
                }
            }
    }

    // The pending video wait is cancelled by the leave (leaveCurrentChannel); staying on the
    // channel keeps it, so a viewer still waiting for the broadcaster's video gets it.
    private fun leaveIfNot(channel: String): Maybe<LeaveChannelEvent> {
        // No channel, or already on the target channel, gives an empty Maybe and no leave.
        return currentChannel
            .filter { it != channel }
            .flatMap { leaveCurrentChannel().toMaybe() }
    }

    // After leaveIfNot, any remaining channel must be the target; the assert checks this only when
    // JVM assertions are enabled. A join happens only when no channel is set.
    private fun joinIfNotAlready(channel: String, uid: Int): Maybe<JoinChannelEvent> =
        currentChannel
            .doOnSuccess { assert(it == channel) { "Trying to join $channel, but already on $it" } }
            .isEmpty
            .flatMapMaybe { if (it) joinChannelAs(channel, uid).toMaybe() else Maybe.empty() }
}

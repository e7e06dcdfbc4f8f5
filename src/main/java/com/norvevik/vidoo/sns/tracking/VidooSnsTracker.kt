/*
 * Turns batches of SNS analytics events, handed over by the EventListenerAdapter flush callback,
 * into calls on the injected VidooTrackerCallback. For each flushed event, buildPayload copies
 * text and time fields from the event's "payload" attribute into an EventPayload. The type of the
 * event's data then decides what is sent. Bouncer and follow events become generic Trackables from
 * getTrackable, with a Bundle keyed by VideoEventParams and sent to Amplitude and Firebase.
 * Stream, guest stream and chat events become typed tracking events. Events share nothing but the
 * tracker and the signed-in user's id, which is read once per flush.
 */
package com.norvevik.vidoo.sns.tracking

import android.os.Bundle

import com.google.firebase.auth.FirebaseAuth
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork
import com.norvevik.android.tracking.events.BroadcastMessageSent
import com.norvevik.android.tracking.events.GuestStreamStarted
import com.norvevik.android.tracking.events.GuestStreamStopped
import com.norvevik.android.tracking.events.StreamJoined
import com.norvevik.android.tracking.events.StreamLeft
import com.norvevik.android.tracking.events.StreamStarted
import com.norvevik.android.tracking.events.StreamStopped
import com.norvevik.vidoo.tracking.VidooTrackerCallback

import io.wondrous.sns.analytics.BouncerAddEvent
import io.wondrous.sns.analytics.BouncerKickEvent
import io.wondrous.sns.analytics.BouncerRemoveEvent
import io.wondrous.sns.analytics.BroadcastChatEvent
import io.wondrous.sns.analytics.BroadcastEndEvent
import io.wondrous.sns.analytics.BroadcastFollowEvent
import io.wondrous.sns.analytics.BroadcastStartEvent
import io.wondrous.sns.analytics.BroadcastViewEndEvent
import io.wondrous.sns.analytics.BroadcastViewStartEvent
import io.wondrous.sns.analytics.EventItem
import io.wondrous.sns.analytics.GuestBroadcastEndEvent
import io.wondrous.sns.analytics.GuestBroadcastStartEvent
import io.wondrous.sns.analytics.Payload
import io.wondrous.sns.analytics2.EventLogger
import io.wondrous.sns.config2.EventListenerAdapter

import javax.inject.Inject

/**
 * Built by injection with the callback that receives every tracked event; it keeps no other state.
 */
class VidooSnsTracker @Inject constructor(
    private val tracker: VidooTrackerCallback
) : EventListenerAdapter() {

    /**
     * A null list tracks nothing. An event whose data matches none of the branches below is
     * skipped and the tracker is not called. Events are handled in list order.
     */
    override fun onEventsFlushed(eventLogger: EventLogger?, events: MutableList<EventItem>?) {

        // Read once per flush, not once per event. With no signed-in user this is an empty string.
        // Only the follow branch uses it.
        val actorId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
        events?.forEach { event ->
            val eventParams: Bundle = Bundle()
            val payload = buildPayload(event)

            when (event.data) {
                is BouncerAddEvent -> {
                    // In bouncer events the actor is the payload's videoUserId, not the signed-in
                    // user. The object is the bouncer's id, cut at the first colon.
                    val eventId = VideoEventTypes.BouncerAd.type

                    eventParams.putString(VideoEventParams.ActorId.type, payload.videoUserId)
                    eventParams.putString(VideoEventParams.BroadcastId.type, payload.broadcastId)
                    // Event time is the moment buildPayload ran, in seconds, not a time carried by
                    // the event.
                    eventParams.putLong(VideoEventParams.EventTime.type, payload.eventTime)
                    eventParams.putString(VideoEventParams.ObjectId.type, payload.bouncerId)

                    tracker.track(
                        getTrackable(
                            name = eventId,
                            network = setOf(
                                TrackingNetwork.Amplitude,
                                TrackingNetwork.Firebase
                            ),
                            bundle = eventParams
                        )
                    )
                }
                is BouncerKickEvent -> {
                    val eventId = VideoEventTypes.BouncerKick.type

                    eventParams.putString(VideoEventParams.ActorId.type, payload.videoUserId)
                    eventParams.putString(VideoEventParams.BroadcastId.type, payload.broadcastId)
                    eventParams.putLong(VideoEventParams.EventTime.type, payload.eventTime)
                    // The only difference from the other bouncer branches is the object: kickId,
                    // read from kickNetworkUserId.
                    eventParams.putString(VideoEventParams.ObjectId.type, payload.kickId)

                    tracker.track(
                        getTrackable(
                            name = eventId,
                            network = setOf(
                                TrackingNetwork.Amplitude,
                                TrackingNetwork.Firebase
                            ),
                            bundle = eventParams
                        )
                    )
                }
                is BouncerRemoveEvent -> {
                    val eventId = VideoEventTypes.BouncerRemove.type

                    eventParams.putString(VideoEventParams.ActorId.type, payload.videoUserId)
                    eventParams.putString(VideoEventParams.BroadcastId.type, payload.broadcastId)
                    eventParams.putLong(VideoEventParams.EventTime.type, payload.eventTime)
                    // Removal uses bouncerId, so object_id comes from the same
                    // bouncerNetworkUserId key as in the add branch.
                    eventParams.putString(VideoEventParams.ObjectId.type, payload.bouncerId)

                    tracker.track(
                        getTrackable(
                            name = eventId,
                            network = setOf(
                                TrackingNetwork.Amplitude,
                                TrackingNetwork.Firebase
                            ),
                            bundle = eventParams
                        )
                    )
                }
                is BroadcastFollowEvent -> {
                    val eventId = VideoEventTypes.BroadcastFollow.type

                    // Unlike the bouncer branches, the actor here is the Firebase user id read
                    // above. The object is the followee's id from networkUserIdFollowee.
                    eventParams.putString(VideoEventParams.ActorId.type, actorId)
                    eventParams.putString(VideoEventParams.ObjectId.type, payload.followId)
                    eventParams.putLong(VideoEventParams.EventTime.type, payload.eventTime)
                    eventParams.putString(VideoEventParams.BroadcastId.type, payload.broadcastId)
                    // When the payload lacks session or source, buildPayload supplies an empty
                    // string, so both keys are always in the Bundle.
                    eventParams.putString(VideoEventParams.SessionId.type, payload.sessionId)
                    eventParams.putString(VideoEventParams.Source.type, payload.source)

                    tracker.track(
                        getTrackable(
                            name = eventId,
                            network = setOf(
                                TrackingNetwork.Amplitude,
                                TrackingNetwork.Firebase
                            ),
                            bundle = eventParams
                        )
                    )
                }
                is BroadcastChatEvent -> {
                    // Chat events do not use the Bundle path. They go out as a typed
                    // BroadcastMessageSent built from the payload.
                    tracker.track(
                        BroadcastMessageSent(
                            actorID = payload.actorId,
                            sessionID = payload.sessionId,
                            source = payload.source,
                            message = ""
                        )
                    )
                }
                is BroadcastStartEvent -> {
                    // Stream start, stop, join and leave, and guest stream start and stop, each
                    // map to one typed event. That event carries only the broadcast id, which is
                    // empty when the payload has none.
                    tracker.track(
                        StreamStarted(payload.broadcastId)
                    )
                }
                is BroadcastEndEvent -> {
                    tracker.track(
                        StreamStopped(payload.broadcastId)
                    )
                }
                is BroadcastViewStartEvent -> {
                    tracker.track(
                        StreamJoined(payload.broadcastId)
                    )
                }
                is BroadcastViewEndEvent -> {
                    tracker.track(
                        StreamLeft(payload.broadcastId)
                    )
                }
                is GuestBroadcastStartEvent -> {
                    tracker.track(
                        GuestStreamStarted(payload.broadcastId)
                    )
                }
                is GuestBroadcastEndEvent -> {
                    tracker.track(
                        GuestStreamStopped(payload.broadcastId)
                    )
                }
            }
        }
    }

    /**
     * Always returns a complete EventPayload, even when no Payload is stored under "payload". Each
     * lookup falls back to an empty string or zero, so callers never see null. A value of the
     * wrong type counts as missing.
     */
    private fun buildPayload(event: EventItem): EventPayload {
        val payload = event.data.attributes["payload"] as? Payload
        val broadcastId = payload?.attributes?.get("broadcastId") as? String ?: ""
        // Network user ids are cut at the first colon: "42:abc" gives "42". A value without a
        // colon stays whole, and an empty value stays empty.
        val bouncerId = (payload?.attributes?.get("bouncerNetworkUserId") as? String)
            ?.split(":")?.first() ?: ""
        val videoUserId = payload?.attributes?.get("videoUserId") as? String ?: ""
        val kickId = (payload?.attributes?.get("kickNetworkUserId") as? String)
            ?.split(":")?.first() ?: ""
        val sessionId = payload?.attributes?.get("sessionId") as? String ?: ""
        val source = payload?.attributes?.get("source") as? String ?: ""
        val message = payload?.attributes?.get("message") as? String ?: ""
        // This value is read as milliseconds and divided down to seconds below, so 1500 becomes 1.
        // A number stored here as an Int instead of a Long fails the cast and gives 0.
        val eventCompletedTime = payload?.attributes?.get("agoraRequestTime") as? Long ?: 0L
        val followId = (payload?.attributes?.get("networkUserIdFollowee") as? String)
            ?.split(":")?.first() ?: ""
        val guestBroadcastId = payload?.attributes?.get("guestBroadcastId") as? String ?: ""

        // times are passed on in seconds
        return EventPayload(
            broadcastId = broadcastId,
            bouncerId = bouncerId,
            videoUserId = videoUserId,
            eventTime = System.currentTimeMillis()/1000,
            kickId = kickId,
            sessionId = sessionId,
            followId = followId,
            source = source,
            message = message,
            guestBroadcastId = guestBroadcastId,
            eventCompletedTime = eventCompletedTime/1000
        )
    }

    /**
     * Names of events passed to getTrackable. The tracking networks receive the type string, not
     * the constant's name.
     */
    private enum class VideoEventTypes(val type: String) {
        BouncerAd("bouncer_add"),
        BouncerRemove("bouncer_remove"),
        BouncerKick("bouncer_kick"),
        BroadcastStart("broadcast_start"),
        BroadcastEnd("broadcast_end"),
        BroadcastHeartbeat("broadcast_heartbeat"),
        BroadcastViewStart("broadcast_view_start"),
        BroadcastViewEnd("broadcast_view_end"),
        BroadcastViewHeartbeat("broadcast_view_heartbeat"),
        BroadcastFollow("broadcast_follow"),
        GuestBroadcastStart("guest_broadcast_start"),
        GuestBroadcastEnd("guest_broadcast_end"),
        GuestBroadcastHeartBeat("guest_broadcast_heartbeat"),
        BroadcastMessageSent("broadcast_message_sent")
    }

    /**
     * Keys used to store values in the event Bundle.
     */
    private enum class VideoEventParams(val type: String) {
        ActorId("actor_id"),
        BroadcastId("broadcast_id"),
        EventTime("event_time"),
        ObjectId("object_id"),
        SessionId("session_id"),
        Source("source"),
        Message("message"),
        Error("error"),
        GuestBroadcastId("guest_broadcast_id"),
        EventCompleted("event_completed_time")
    }

    /**
     * Holds the fields read from one event's payload. Every field has a default, so buildPayload
     * may leave some unset. Both time defaults are computed when each instance is created, in
     * whole seconds from integer division.
     */
    private data class EventPayload(
        val actorId: String = "",
        val broadcastId: String = "",
        val bouncerId: String = "",
        val videoUserId: String = "",
        val eventTime: Long = System.currentTimeMillis()/1000,
        val kickId: String = "",
        val sessionId: String = "",
        val error: String = "",
        val followId: String = "",
        val source: String = "",
        val message: String = "",
        val guestBroadcastId: String = "",
        val eventCompletedTime: Long = System.currentTimeMillis()/1000
    )

    companion object {
        /**
         * Wraps a name, a set of networks and a Bundle in an anonymous Trackable without checking
         * them. Because it sits on the companion, it can be called without an instance.
         */
        fun getTrackable(
            name: String,
            network: Set<TrackingNetwork>,
            bundle: Bundle
        ): Trackable = object : Trackable {
            // The set and Bundle are stored as given, so changing them after this call changes
            // what the Trackable reports.
            override val networks: Set<TrackingNetwork> = network
            override val eventName: String = name
            override val eventParams: Bundle = bundle
        }
    }
}

/*
 * Describes a message-sent event for Amplitude and Leanplum, recording the target object's ID and
 * the fromPush flag, plus an optional conversation ID and attachment kind.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event - user send message to other user.
 */
data class MessageSent(
        val objectID: String,
        val fromPush: Boolean,
        val conversationID: String? = null,
        val attachment: MessageSentAttachment? = null
) : Trackable {

    override val networks = setOf(
            TrackingNetwork.Amplitude,
            TrackingNetwork.Leanplum
    )

    override val eventName = "message_sent"
    override val eventParams: Bundle get() = Bundle().apply {
        putString("object_id", objectID)
        putBoolean("from_push", fromPush)
        // Optional fields are written only when non-null, so a MessageSent built with just
        // objectID and fromPush yields a Bundle with two entries.
        conversationID?.let { putString("conversation_id", it) }
        attachment?.let { putString("attachment", it.trackingName) }
    }

    enum class MessageSentAttachment(var trackingName: String) {
        PICTURE("picture"),
        LOCATION("location")
    }
}

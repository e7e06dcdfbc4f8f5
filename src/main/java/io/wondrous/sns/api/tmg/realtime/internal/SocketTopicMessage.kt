/*
 * Gson-mapped socket envelope pairing a topic name with an optional event payload, which stays
 * null when absent.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.realtime.TopicEvent

internal data class SocketTopicMessage(
    @SerializedName("topic")
    val topic: String,
    @SerializedName("message")
    val message: TopicEvent? = null
) : SocketEnvelopeMessage {
    companion object {
        const val TYPE = "publish"
    }
}

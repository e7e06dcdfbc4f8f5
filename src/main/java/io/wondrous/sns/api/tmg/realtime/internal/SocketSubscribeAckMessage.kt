/*
 * Models the server's subscription acknowledgement, naming the topic, with its envelope type tag.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

internal data class SocketSubscribeAckMessage(
    @SerializedName("topic") val topic: String
) : SocketEnvelopeMessage {

    companion object {
        const val TYPE: String = "suback"
    }
}

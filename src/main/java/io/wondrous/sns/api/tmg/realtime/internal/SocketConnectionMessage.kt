package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

/**
 * Server reply to the connection handshake; result is null when the field is absent.
 */
internal data class SocketConnectionMessage(
    @SerializedName("result") internal val result: String? = null
) : SocketEnvelopeMessage {

    // This represents the expected "result" value signaling the connection is good in the server protocol
    val isConnectionEstablished: Boolean get() = "established" == result

    companion object {
        /**
         * Envelope type value that selects this message class.
         */
        const val TYPE: String = "connection"
    }
}

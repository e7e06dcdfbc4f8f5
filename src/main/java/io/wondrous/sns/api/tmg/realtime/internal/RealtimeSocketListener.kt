/*
 * Receives realtime socket events without the socket; every callback defaults to doing nothing, so
 * implementers override only what they need.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import okhttp3.Response

import okio.ByteString

internal interface RealtimeSocketListener {
    fun onMessage(bytes: ByteString) {}

    fun onMessage(text: String) {}

    fun onOpen(response: Response) {}

    fun onClosing(code: Int, reason: String) {}

    fun onClosed(code: Int, reason: String) {}

    fun onFailure(t: Throwable, response: Response?) {}
}

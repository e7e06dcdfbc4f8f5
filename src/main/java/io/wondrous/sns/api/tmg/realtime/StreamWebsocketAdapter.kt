/*
 * Bridges OkHttp WebSocket callbacks to a RealtimeSocketListener, passing on each event's data but
 * dropping the WebSocket argument, so the listener never handles the socket itself.
 */
package io.wondrous.sns.api.tmg.realtime

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import io.wondrous.sns.api.tmg.realtime.internal.RealtimeSocketListener

internal class StreamWebsocketAdapter(private val listener: RealtimeSocketListener) : WebSocketListener() {
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = listener.onClosing(code, reason)

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = listener.onClosed(code, reason)

    /**
     * The response is nullable because a failure can happen without any HTTP response; it is
     * forwarded unchanged.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = listener.onFailure(t, response)

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) = listener.onMessage(bytes)

    override fun onMessage(webSocket: WebSocket, text: String) = listener.onMessage(text)

    override fun onOpen(webSocket: WebSocket, response: Response) = listener.onOpen(response)
}

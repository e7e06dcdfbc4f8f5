/*
 * Reports any socket failure to the Rx emitter as an error, then cancels the socket to drop its
 * connection.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import io.reactivex.ObservableEmitter

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class SocketFailureListener(private val emitter: ObservableEmitter<WebSocket>): WebSocketListener() {
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        emitter.onError(t)
        webSocket.cancel()
    }
}

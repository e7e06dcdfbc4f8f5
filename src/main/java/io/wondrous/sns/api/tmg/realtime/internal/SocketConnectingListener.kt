/*
 * Turns the server's connection message on a new socket into an Rx result: the socket is emitted
 * once the server reports the connection established, otherwise a ConnectionRefusedException.
 * Other messages are ignored.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.Gson
import com.google.gson.JsonParseException

import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import io.reactivex.internal.disposables.CancellableDisposable

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import io.wondrous.sns.api.tmg.exception.ConnectionRefusedException

internal class SocketConnectingListener(
    private val emitter: ObservableEmitter<WebSocket>,
    private val gson: Gson
): WebSocketListener() {

    private var disposable: Disposable? = null

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Text that Gson can't parse is dropped without reporting, and the listener keeps waiting
        // for a connection message.
        val type: SocketEnvelopeMessage = try {
            gson.fromJson(text, SocketEnvelopeMessage::class.java)
        } catch (e: JsonParseException) {
            return
        }

        if (type is SocketConnectionMessage) {
            disposable?.dispose()
            if (type.isConnectionEstablished) {
                emitter.onNext(webSocket)
            } else {
                emitter.onError(ConnectionRefusedException("Connection refused by the server: ${type.result}"))
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Only the cancellable is released here; the failure itself is not passed to the emitter.
        disposable?.dispose()
    }

    /**
     * Passing null clears it, and a replaced cancellable is not disposed.
     */
    fun setCancellable(cancellable: Cancellable?) {
        disposable = cancellable?.let { CancellableDisposable(it) }
    }
}

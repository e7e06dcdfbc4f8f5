/*
 * Fans each OkHttp WebSocket callback out to a changeable set of listeners so several handlers can
 * share one socket. Listeners are added, removed or cleared through methods that return this
 * instance for chaining. Every callback is passed unchanged to each registered listener in the
 * order they were added.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import java.util.concurrent.CopyOnWriteArraySet

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

internal class CompositeWebsocketListener: WebSocketListener() {
    /**
     * A copy-on-write set ignores duplicate adds, and each dispatch iterates a snapshot, so a
     * listener can remove itself mid-callback without breaking the loop.
     */
    private val listeners = CopyOnWriteArraySet<WebSocketListener>()

    fun addListener(listener: WebSocketListener) = apply { listeners.add(listener) }

    fun removeListener(listener: WebSocketListener) = apply { listeners.remove(listener) }

    fun clear() = apply { listeners.clear() }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = listeners.forEach {
        it.onClosing(webSocket, code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = listeners.forEach {
        it.onClosed(webSocket, code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = listeners.forEach {
        it.onFailure(webSocket, t, response)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) = listeners.forEach {
        it.onMessage(webSocket, bytes)
    }

    override fun onMessage(webSocket: WebSocket, text: String) = listeners.forEach {
        it.onMessage(webSocket, text)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) = listeners.forEach {
        it.onOpen(webSocket, response)
    }
}

/*
 * Logs each realtime socket event under the given tag: verbose for messages, debug for closing,
 * info for open and closed, and warning with the throwable for failures.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import android.util.Log

import okhttp3.Response

import okio.ByteString

internal class LoggingRealtimeListener(private val tag: String): RealtimeSocketListener {

    /**
     * Binary frames are logged only by size, e.g. "[12 bytes]".
     */
    override fun onMessage(bytes: ByteString) { Log.v(tag, "onMessage: [${bytes.size()} bytes]") }

    override fun onMessage(text: String) { Log.v(tag, "onMessage $text") }

    override fun onOpen(response: Response) { Log.i(tag, "onOpen: $response") }

    override fun onClosing(code: Int, reason: String) { Log.d(tag, "onClosing $code $reason") }

    override fun onClosed(code: Int, reason: String) { Log.i(tag, "onClosed: $code $reason") }

    override fun onFailure(t: Throwable, response: Response?) { Log.w(tag, "onFailure: $response", t) }
}

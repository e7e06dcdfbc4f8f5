/*
 * Estimates the local-minus-server clock offset from each network response's Date header and
 * records it with ServerDelayManager.
 */
package io.wondrous.sns.api.tmg.di

import okhttp3.Interceptor
import okhttp3.Response
import io.wondrous.sns.api.tmg.TmgClockSyncData
import java.text.SimpleDateFormat
import java.util.Locale

internal class ServerDateInterceptor(private val manager: ServerDelayManager) : Interceptor {
    /**
     * SimpleDateFormat is not thread-safe, so parsing is synchronized on it.
     */
    private val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val dateString = response.networkResponse()?.headers()?.get("date")

        dateString?.let {
            val timeMillis = response.networkResponse()?.receivedResponseAtMillis() ?: 0L
            val date = synchronized(sdf) { sdf.parse(dateString).time }
            val latency = timeMillis - (response.networkResponse()?.sentRequestAtMillis() ?: 0L)
            // Example: sent at 1000, received at 1400 and a header time of 900 give latency 400
            // and delta 1400 - 200 - 900 = 300 ms.
            val delta = timeMillis - latency / 2L - date

            manager.addDelta(TmgClockSyncData(delta, latency))
        }
        return response
    }
}

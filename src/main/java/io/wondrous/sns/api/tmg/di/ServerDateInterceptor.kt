package io.wondrous.sns.api.tmg.di

import h.E
import h.S
import io.wondrous.sns.api.tmg.TmgClockSyncData
import java.text.SimpleDateFormat
import java.util.Locale

internal class ServerDateInterceptor(private val manager: ServerDelayManager) : E {
    private val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)

    /**
     * Each response with a date header yields one clock-offset sample; header parse errors
     * propagate from intercept.
     */
    override fun intercept(chain: E.a_2): S {
        val response = chain.a(chain.request())

        val dateString = response.h()?.e()?.b("date")

        dateString?.let {
            val timeMillis = response.h()?.l() ?: 0L
            val date = sdf.parse(dateString).time
            val latency = timeMillis - (response.h()?.n() ?: 0L)
            // Assumes the server stamped the date halfway through the round trip, so half the
            // latency is subtracted.
            val delta = timeMillis - latency / 2L - date

            manager.addDelta(TmgClockSyncData(delta, latency))
        }
        return response
    }
}

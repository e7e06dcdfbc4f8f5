package io.wondrous.sns.api.tmg

/**
 * Server-client time offset data container, where:
 * deltaInMilliseconds : the time offset between the server and the client
 * latencyInMilliseconds : the latency for a message sent by the client to reach the server
 */
data class TmgClockSyncData(
        val deltaInMilliseconds : Long,
        val latencyInMilliseconds : Long
)

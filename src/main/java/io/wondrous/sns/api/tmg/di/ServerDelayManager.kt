/*
 * Keeps the latest ten clock-sync samples and reduces them to an average offset in seconds.
 * High-latency samples are dropped first, then outlying deltas, before averaging.
 */
package io.wondrous.sns.api.tmg.di

import io.wondrous.sns.api.tmg.TmgClockSyncData
import java.util.LinkedList
import java.util.concurrent.TimeUnit

internal class ServerDelayManager {

    private val deltas: LinkedList<TmgClockSyncData> = LinkedList()

    @Synchronized
    fun addDelta(value: TmgClockSyncData) {

        // The oldest sample is removed first, so the buffer never exceeds MAX_SIZE.
        if (deltas.size == MAX_SIZE) deltas.pop()
        deltas.add(value)
    }

    @Synchronized
    fun calculateAverageDeltaInSeconds(): Long {

        val size = deltas.size

        // No samples means no correction, and a single sample is used as it is.
        if (size == 0) {
            return 0L
        } else if (size == 1) {
            return TimeUnit.MILLISECONDS.toSeconds(deltas[0].deltaInMilliseconds)
        }

        //First removing outliers based on standard deviation for latency
        val latencyList = deltas.sortedBy { it.latencyInMilliseconds }.map { it.latencyInMilliseconds }
        val latencyMedian = median(latencyList)
        val latencyStdev = stdev(latencyList)

        // Keeps samples whose latency lies within one stdev value of the median latency.
        val deltasWithoutLatencyOutliers = deltas.filter { (Math.abs(it.latencyInMilliseconds) <= (Math.abs(latencyMedian) + latencyStdev)) }.sortedBy { it.deltaInMilliseconds }
        val deltaMedian = median(deltasWithoutLatencyOutliers.map { it.deltaInMilliseconds })

        //Re-calculating Standard deviation
        val deltasStdev = stdev(deltasWithoutLatencyOutliers.map { it.deltaInMilliseconds })

        //Removing outliers based on new standard deviation
        val deltasWithoutOutliers = deltasWithoutLatencyOutliers.map { it.deltaInMilliseconds }.filter { (Math.abs(it) <= (Math.abs(deltaMedian) + deltasStdev)) }

        // This is an integer average, and toSeconds then truncates, e.g. 1999 ms gives 1 s.
        val averageDelta = deltasWithoutOutliers.sum() / deltasWithoutOutliers.size

        return TimeUnit.MILLISECONDS.toSeconds(averageDelta)
    }
}

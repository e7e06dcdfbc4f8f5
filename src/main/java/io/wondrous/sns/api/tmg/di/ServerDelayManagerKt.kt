/*
 * Integer median and spread helpers that ServerDelayManager applies to millisecond values.
 */
@file:JvmName("ServerDelayManagerKt")

package io.wondrous.sns.api.tmg.di

internal const val MAX_SIZE = 10

internal fun median(m: List<Long>): Long {
    // Callers pass sorted lists; even sizes average the middle pair, e.g. [1,3,5,7] gives 4.
    val middle = m.size / 2
    return if (m.size % 2 != 0) {
        m[middle]
    } else {
        (m[middle] + m[middle - 1]) / 2
    }
}

fun stdev(list: List<Long>): Long {

    val size = list.size

    if (size == 0) {
        return 0L
    } else if (size == 1) {
        return 0L
    }

    var sum = 0.0
    val listSum = list.sum()
    list.forEach {
        sum += Math.pow(it - (listSum / list.size).toDouble(), 2.0)
    }
    return Math.sqrt(sum / 2).toLong()
}

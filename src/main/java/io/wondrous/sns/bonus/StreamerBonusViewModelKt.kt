/*
 * Wraps the config's currentServerTime in a UTC Calendar, so field reads use UTC, not the device
 * zone.
 */
package io.wondrous.sns.bonus

import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import java.util.Calendar
import java.util.TimeZone

fun SnsStreamerBonusConfig.currentServerTimeUtc() : Calendar {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    calendar.time = currentServerTime
    return calendar
}

/*
 * Event for leaving a channel, whose name may be null.
 */
package io.wondrous.sns.broadcast.event

data class LeaveChannelEvent(
    val channel: String?
) : StreamingEvent

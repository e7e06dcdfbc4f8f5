/*
 * Event for joining a channel as uid; elapsed stays private.
 */
package io.wondrous.sns.broadcast.event

data class JoinChannelEvent(
    val channel: String,
    val uid: Int,
    private val elapsed: Int
) : StreamingEvent

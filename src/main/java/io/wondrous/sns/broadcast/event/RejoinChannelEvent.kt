/*
 * Event for rejoining a channel; all three fields are private.
 */
package io.wondrous.sns.broadcast.event

data class RejoinChannelEvent(
    private val channel: String,
    private val uid: Int,
    private val elapsed: Int
) : StreamingEvent

/*
 * Event for a remote user joining; both fields are private.
 */
package io.wondrous.sns.broadcast.event

data class UserJoinedEvent(
    private val uid: Int,
    private val elapsed: Int
) : StreamingEvent

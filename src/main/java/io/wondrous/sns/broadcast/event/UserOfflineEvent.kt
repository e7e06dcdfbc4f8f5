/*
 * Event for a remote user going offline; reason stays private.
 */
package io.wondrous.sns.broadcast.event

data class UserOfflineEvent(
    val uid: Int,
    private val reason: Int
) : StreamingEvent

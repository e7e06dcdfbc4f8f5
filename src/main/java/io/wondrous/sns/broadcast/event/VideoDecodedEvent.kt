/*
 * Event giving the uid, width and height of decoded video.
 */
package io.wondrous.sns.broadcast.event

data class VideoDecodedEvent(
    val uid: Int,
    val width: Int,
    val height: Int,
    val elapsed: Int
) : StreamingEvent

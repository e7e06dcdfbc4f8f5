/*
 * Common supertype of every event in the VideoEvents stream.
 */
package io.wondrous.sns.broadcast.event

interface StreamingEvent

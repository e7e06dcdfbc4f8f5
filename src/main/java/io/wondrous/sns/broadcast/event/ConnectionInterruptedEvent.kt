/*
 * Event with no data, for an interrupted streaming connection.
 */
package io.wondrous.sns.broadcast.event

class ConnectionInterruptedEvent : StreamingEvent

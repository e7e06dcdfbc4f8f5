/*
 * Event with no data, for a lost streaming connection.
 */
package io.wondrous.sns.broadcast.event

class ConnectionLostEvent : StreamingEvent

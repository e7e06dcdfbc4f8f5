package io.wondrous.sns.api.tmg.realtime.internal

/**
 * Common marker for the types of server messages wrapped in a realtime envelope
 */
internal interface SocketEnvelopeMessage

/*
 * Marker interface that makes Tmg messages RealtimeMessage types without adding members.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.RealtimeMessage

interface TmgRealtimeMessage : RealtimeMessage

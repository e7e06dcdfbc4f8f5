/*
 * Immutable record of a broadcast load, holding its active flag, source and user.
 */
package io.wondrous.sns.broadcast.events

import io.wondrous.sns.data.model.SnsUserDetails

data class BroadcastLoadEvent(
        val isActive: Boolean,
        val source: String?,
        val user: SnsUserDetails?
)

/*
 * Keeps at most one pending BroadcastLoadEvent in a singleton, and each record overwrites the one
 * before.
 */
package io.wondrous.sns.broadcast.events

import io.wondrous.sns.data.model.SnsVideo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RuntimeBroadcastEventManager @Inject constructor() {

    private var pendingEvent: BroadcastLoadEvent? = null

    fun consumePendingEvent(): BroadcastLoadEvent? {
        // apply returns the value read before the block clears it, so a record followed by two
        // consumes yields the event, then null.
        return pendingEvent.apply {
            pendingEvent = null
        }
    }

    fun recordBroadcastLoad(
        broadcast: SnsVideo,
        battleId: String?
    ) {
        pendingEvent = BroadcastLoadEvent(broadcast.isActive, battleId, broadcast.userDetails)
    }
}

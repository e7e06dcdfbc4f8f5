/*
 * Lists the gated actions that can open the sign-up prompt; each picks the image and title the
 * prompt shows.
 */
package com.norvevik.vidoo.interactions

import io.wondrous.sns.n.GatedAction

enum class InteractionType {
    FAVOURITE_STREAMER,
    SEND_CHAT,
    SEND_GIFT,
    START_BROADCAST,
    PROFILE,
    REQUEST_GUEST,
    BLOCK_USER;

    companion object {
        // matches by enum name, ignoring case
        fun fromClickActionType(clickActionType: GatedAction): InteractionType? =
                values().firstOrNull { it.name.equals(clickActionType.name, true) }
    }
}

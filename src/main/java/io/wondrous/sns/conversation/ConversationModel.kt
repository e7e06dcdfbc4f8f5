/*
 * Immutable data for one chat thread: its id, who the other user is, and which features it allows.
 */
package io.wondrous.sns.conversation

import io.wondrous.sns.data.model.Gender

data class ConversationModel(
    val threadId: String,
    val farUserNetworkId: String,
    val farUserNetwork: String,
    val farUserName: String,
    val farUserGender: Gender,
    val isPhotosEnabled: Boolean,
    val isGiftsEnabled: Boolean,
    val isStickersEnabled: Boolean,
    val isVideoCallEnabled: Boolean
)

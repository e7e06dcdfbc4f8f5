/*
 * Builds the id passed to setUserId from a user's network id and social network name.
 */
@file:JvmName("BroadcastLevelsViewModelKt")

package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.userids.UserIds

internal val SnsUserDetails.tmgUserId: String get() = UserIds.getTmgUserId(networkUserId, socialNetwork.name())

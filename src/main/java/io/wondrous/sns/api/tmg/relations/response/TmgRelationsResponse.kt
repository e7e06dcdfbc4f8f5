/*
 * Pairs blocked-user metadata with the list of blocked users, defaulting to an empty list when
 * built without one.
 */
package io.wondrous.sns.api.tmg.relations.response

import io.wondrous.sns.api.tmg.relations.model.TmgBlockedUserData
import io.wondrous.sns.api.tmg.relations.model.TmgBlockedUsersMetadata

data class TmgRelationsResponse(val metadata: TmgBlockedUsersMetadata,
                                val data: List<TmgBlockedUserData> = emptyList())

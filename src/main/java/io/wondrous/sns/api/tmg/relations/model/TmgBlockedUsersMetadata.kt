/*
 * Page metadata: a nullable cursor for the next request, and a limit that defaults to zero.
 */
package io.wondrous.sns.api.tmg.relations.model

data class TmgBlockedUsersMetadata(
    val nextCursor: String?,
    val limit: Int = 0)

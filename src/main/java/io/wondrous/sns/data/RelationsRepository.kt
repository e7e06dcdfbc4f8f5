package io.wondrous.sns.data

import f.b.D
import f.b.b_2
import io.wondrous.sns.data.model.SnsBlockedUsersPage

/**
 * Methods for working with user relations - blocking/unblocking other users
 */
interface RelationsRepository {

    /**
     * The cursor defaults to "0", which starts paging from the beginning. userId may be null.
     */
    fun getBlockedUsersPage(userId: String?, limit: Int, cursor: String = "0"): D<SnsBlockedUsersPage>

    fun blockUsers(userIds: List<String>): b_2

    fun unblockUsers(userIds: List<String>): b_2
}

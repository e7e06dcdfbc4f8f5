package io.wondrous.sns.data

import io.reactivex.Single
import io.reactivex.Completable
import io.wondrous.sns.data.model.SnsBlockedUsersPage

/**
 * Methods for working with user relations - blocking/unblocking other users
 */
interface RelationsRepository {

    /**
     * The cursor defaults to "0", which starts paging from the beginning. userId may be null.
     */
    fun getBlockedUsersPage(userId: String?, limit: Int, cursor: String = "0"): Single<SnsBlockedUsersPage>

    fun blockUsers(userIds: List<String>): Completable

    fun unblockUsers(userIds: List<String>): Completable
}

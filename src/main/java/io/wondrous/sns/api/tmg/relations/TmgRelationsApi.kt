package io.wondrous.sns.api.tmg.relations

import io.reactivex.Completable
import io.reactivex.Single

import io.wondrous.sns.api.tmg.relations.internal.RelationsApi
import io.wondrous.sns.api.tmg.relations.response.TmgRelationsResponse

import javax.inject.Inject
import javax.inject.Provider

class TmgRelationsApi @Inject constructor(
    private val mApiProvider: Provider<RelationsApi>
)
{

    /**
     * Resolves the Retrofit API lazily on each subscription, so provider failures surface as
     * stream errors.
     */
    private fun getInternalApi() = Single.fromCallable { mApiProvider.get() }

    /**
     * API: Block users
     * Path: PUT /relations/blocked
     * Response: No content
     */
    fun blockUsers(networkUserIds: List<String>): Completable {
        // Ids are joined with commas into one query value, e.g. ["a","b"] becomes "a,b"; an empty
        // list sends an empty value.
        return getInternalApi().flatMapCompletable { it.blockUsers(networkUserIds.joinToString(","))  }
    }

    /**
     * API: Get blocked list
     * Path: GET /relations/blocked
     * Response: [TmgRelationsResponse]
     */
    fun getBlockedUsersPage(
        searchQuery: String?, limit: String, cursor: String): Single<TmgRelationsResponse> {
        // searchQuery may be null, in which case Retrofit omits the query parameter.
        return getInternalApi().flatMap {
            it.getBlockedUsers(searchQuery, limit, cursor)
        }
    }

    /**
     * API: Unblock users
     * Path: DELETE /relations/blocked
     * Response: No content
     */
    fun unblockUsers(networkUserIds: List<String>): Completable {
        // Same comma-joined id format as blockUsers.
        return getInternalApi().flatMapCompletable { it.unblockUsers(networkUserIds.joinToString(",")) }
    }
}

/*
 * Builds pages of blocked users by joining the relations API with the profile API, and passes
 * block and unblock calls straight to the relations API. A page request first fetches one page of
 * relation entries. It then asks for all of their profiles in one batch, keeps only the profiles
 * that loaded, and matches each one back to its entry to get the time it was blocked. The page's
 * next cursor comes from the relations response.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.reactivex.Completable

import io.wondrous.sns.api.tmg.profile.TmgProfileApi
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.model.SnsBlockedUsersPage
import io.wondrous.sns.data.model.userids.UserIds

import java.net.HttpURLConnection
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgRelationsRepository @Inject constructor(
        private val mApi: TmgRelationsApi,
        private val mProfileApi: TmgProfileApi
) : RelationsRepository {

    override fun blockUsers(networkUserIds: List<String>): Completable {
        return mApi.blockUsers(networkUserIds)
    }

    override fun getBlockedUsersPage(mode: String?, limit: Int, pageKey: String): Single<SnsBlockedUsersPage> {
        // The API takes the limit as text.
        return mApi.getBlockedUsersPage(mode, limit.toString(), pageKey)
                .flatMap { relationsResponse ->
                    mProfileApi.getProfilesBatch(relationsResponse.data.map {
                        ProfileBatchRequest(it.networkUserId)
                    }).map { batchResponse ->
                        val profiles = getUsersDataList(batchResponse)
                        val blockedUsers = profiles.map {
                            // Profiles carry the gateway form of the id. first throws
                            // NoSuchElementException if a returned profile's userId
                            // matches no relation entry, which fails the whole page.
                            val data = relationsResponse.data.first { response -> response.networkUserId == UserIds.getNetworkUserId(it.userId) }
                            it.toSnsBlockedUser(data.blockedAt)
                        }
                        SnsBlockedUsersPage(blockedUsers, relationsResponse.metadata.nextCursor)
                    }
                }
    }

    override fun unblockUsers(networkUserIds: List<String>): Completable {
        return mApi.unblockUsers(networkUserIds)
    }

    // Keeps only the profiles whose batch entry succeeded
    private fun getUsersDataList(batchResponse: List<TmgBatchProfile>): List<ProfileResponse> {
        return batchResponse
                .filter { it.status == HttpURLConnection.HTTP_OK }
                .map { it.body }
    }

    private fun ProfileResponse.toSnsBlockedUser(blockedAt: Long): SnsBlockedUser {
        // For firstName "Ann", lastName "Lee" gives "Ann Lee", while a null or empty lastName
        // gives "Ann".
        val name = if (lastName.isNullOrEmpty()) {
            firstName
        } else {
            "$firstName $lastName"
        }
        return SnsBlockedUser(
                userId,
                profileImages.firstOrNull()?.square,
                name,
                Date(blockedAt)
        )
    }
}

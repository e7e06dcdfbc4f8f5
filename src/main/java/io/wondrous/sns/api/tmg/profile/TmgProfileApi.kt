/*
 * Declares Retrofit endpoints of the profile service: fetching one profile, fetching many in a
 * single request, and changing block or follow relations. The relation calls return Completable,
 * so callers learn only whether the call succeeded or failed.
 */
package io.wondrous.sns.api.tmg.profile

import io.reactivex.Single
import io.reactivex.Completable

import io.wondrous.sns.api.tmg.profile.request.BlockRequest
import io.wondrous.sns.api.tmg.profile.request.FollowRequest
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface TmgProfileApi {

    @GET("profile/users/{user_id}")
    fun getProfile(@Path("user_id") userId: String): Single<ProfileResponse>

    /**
     * The batch lookup uses POST so that the list of requests is sent as the JSON body; the reply
     * is a list of batch profiles.
     */
    @POST("profile/_batch")
    fun getProfilesBatch(@Body body: List<ProfileBatchRequest>): Single<List<TmgBatchProfile>>

    /**
     * setBlocked and setFollowing PATCH the same URL, so only the body type, BlockRequest or
     * FollowRequest, decides which relation the server changes.
     */
    @PATCH("profile/users/{user_id}/relations")
    fun setBlocked(
        @Path("user_id") userId: String,
        @Body body: BlockRequest
    ): Completable

    /**
     * This path must match setBlocked, since both calls address the same relations resource.
     */
    @PATCH("profile/users/{user_id}/relations")
    fun setFollowing(
        @Path("user_id") userId: String,
        @Body body: FollowRequest
    ): Completable
}

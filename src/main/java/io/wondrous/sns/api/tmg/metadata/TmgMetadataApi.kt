/*
 * Retrofit service for broadcast metadata and streamer profiles. Its paths lack a leading slash,
 * so Retrofit resolves them relative to the base URL's path.
 */
package io.wondrous.sns.api.tmg.metadata

import io.reactivex.Single
import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse
import io.wondrous.sns.api.tmg.metadata.response.TmgBroadcastMetadataResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgMetadataApi {
    @GET("video-metadata/broadcast/{broadcastId}")
    fun getBroadcastMetadata(
        @Path("broadcastId") broadcastId: String
    ): Single<TmgBroadcastMetadataResponse>

    /**
     * includes is non-null, so it is sent as a query parameter on every profile request.
     */
    @GET("video-metadata/profile/{user_id}")
    fun getStreamerProfile(@Path("user_id") userId: String, @Query("includes") includes: String): Single<StreamerProfileResponse>
}

/*
 * Retrofit endpoints for reading a user's past broadcasts and, for one broadcast, its top gifters,
 * viewers and new fans. Each call returns an RxJava Single that emits one parsed page. Paging is
 * cursor based: limit caps the page size, and the history and new-fans replies carry
 * Metadata.nextCursor for the following request. The leading slash makes each path resolve from
 * the host of the base URL rather than from any path on it.
 */
package io.wondrous.sns.api.tmg.streamhistory

import io.reactivex.Single

import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamHistoryResponse
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamNewFansResponse
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamTopGiftersResponse
import io.wondrous.sns.api.tmg.streamhistory.response.TmgStreamViewersResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgStreamHistoryApi {

    /**
     * Retrofit leaves out a null query value, so a null cursor asks for the first page. Pass the
     * previous page's metadata.nextCursor to continue.
     */
    @GET("/broadcast-history/history")
    fun getStreamHistory(@Query("limit") limit: Int, @Query("cursor") cursor: String?): Single<TmgStreamHistoryResponse>

    /**
     * broadcastId fills the {broadcastId} path segment, for example with
     * TmgStreamHistoryData.broadcastId taken from a history page. The same path pattern is used by
     * getStreamViewers and getStreamNewFans.
     */
    @GET("/broadcast-history/history/{broadcastId}/top-gifters")
    fun getStreamTopGifters(
        @Path("broadcastId") broadcastId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamTopGiftersResponse>

    @GET("/broadcast-history/history/{broadcastId}/viewers")
    fun getStreamViewers(
        @Path("broadcastId") broadcastId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamViewersResponse>

    @GET("/broadcast-history/history/{broadcastId}/new-fans")
    fun getStreamNewFans(
        @Path("broadcastId") broadcastId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgStreamNewFansResponse>
}

/*
 * Retrofit interface for blocked-user relations: block, page through and unblock users, all on
 * relations/blocked and told apart by HTTP method.
 */
package io.wondrous.sns.api.tmg.relations.internal

import io.reactivex.Completable
import io.reactivex.Single

import io.wondrous.sns.api.tmg.relations.response.TmgRelationsResponse

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

interface RelationsApi {

    /**
     * All user IDs travel in one query value; TmgRelationsApi joins them with commas.
     */
    @PUT("relations/blocked")
    fun blockUsers(@Query("userIds") networkUserIds: String): Completable

    /**
     * Limit and cursor are passed as strings; Retrofit leaves out the query parameter when
     * searchQuery is null.
     */
    @GET("relations/blocked")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    fun getBlockedUsers(
            @Query("query") searchQuery: String?,
            @Query("limit") max: String, @Query("cursor") cursor: String)
            : Single<TmgRelationsResponse>

    @DELETE("relations/blocked")
    fun unblockUsers(@Query("userIds") networkUserIds: String): Completable

}

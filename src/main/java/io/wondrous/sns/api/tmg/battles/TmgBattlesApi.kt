/*
 * Retrofit interface for the battles service. It covers challenges, matchmaking, battle lookup and
 * search, voting with gifts, rematches, per-user settings and reporting. Each method is one HTTP
 * call: Completable methods only signal success or failure, and Single methods emit the parsed
 * response body. @Field values go in a form-encoded body, @Query values go in the URL, and @Path
 * values replace the braced segments.
 */
package io.wondrous.sns.api.tmg.battles

import io.reactivex.Single
import io.reactivex.Completable

import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle
import io.wondrous.sns.api.tmg.battles.response.BattlesSettingsResponse
import io.wondrous.sns.api.tmg.battles.response.OpponentsResponse
import io.wondrous.sns.api.tmg.battles.response.TagsResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattleSkipResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattlesSearchResponse
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgBattlesApi {

    /**
     * createBattle, cancelBattleChallenge and takeChallengeAction share this path and differ only
     * by HTTP verb: PUT creates, DELETE cancels and POST applies an action.
     */
    @PUT("battles/challenges/{challengeId}")
    @FormUrlEncoded
    fun createBattle(@Path("challengeId") challengeId: String, @Field("broadcastId") broadcastId: String,
                     @Field("streamClientId") streamClientId: Int, @Field("opponentId") opponentUserId: String,
                     @Field("tag") tag: String): Completable

    @DELETE("battles/challenges/{challengeId}")
    fun cancelBattleChallenge(@Path("challengeId") challengeId: String): Completable

    @DELETE("battles/challenges")
    fun cancelAllChallenges(): Completable

    @POST("battles/challenges/{challengeId}")
    @FormUrlEncoded
    fun takeChallengeAction(@Path("challengeId") challengeId: String, @Field("action") action: String,
                            @Field("broadcastId") broadcastId: String, @Field("streamClientId") streamClientId: Int): Completable

    /**
     * In this one request, tag goes in the query string and streamClientId goes in the form body.
     */
    @PUT("battles/matches")
    @FormUrlEncoded
    fun createMatchMakingRequest(@Query("tag") tag: String, @Field("streamClientId") streamClientId: Int): Completable

    @DELETE("battles/matches")
    fun cancelMatchMakingRequest(): Completable

    @GET("battles/battles/tags")
    fun getTags(): Single<TagsResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null sends no type at
     * all.
     */
    @GET("battles/opponents")
    fun getOpponents(@Query("type") type: String?): Single<OpponentsResponse>

    @GET("battles/broadcast/{broadcastId}")
    fun getBattleForBroadcast(@Path("broadcastId") broadcastId: String): Single<TmgSnsBattle>

    /**
     * The Kotlin names differ from what is sent: streamId fills the voteId segment and giftId is
     * sent as productId.
     */
    @PUT("battles/battles/{battleId}/votes/{voteId}")
    @FormUrlEncoded
    fun voteForBattler(@Path("battleId") battleId: String, @Path("voteId") streamId: String,
                       @Field("productId") giftId: String, @Field("userId") userId: String): Completable

    @DELETE("battles/battles/{battleId}")
    fun skipBattle(@Path("battleId") battleId: String): Single<TmgBattleSkipResponse>

    /**
     * cursor is always sent, and tags is dropped from the URL when it is null.
     */
    @GET("battles/search/")
    fun getActiveBattles(@Query("cursor") cursor: String, @Query("tags") tags: String?): Single<TmgBattlesSearchResponse>

    /**
     * challengeId here fills the battleId segment.
     */
    @PUT("battles/battles/{battleId}/stream-client-id/{streamClientId}")
    fun setBattleChallengerStreamClientId(@Path("battleId") challengeId: String, @Path("streamClientId") streamClientId: String): Completable

    @GET("battles/products")
    fun getGifts(): Single<ListGiftsResponse>

    @GET("battles/products/{productId}")
    fun getGift(@Path("productId") productId: String): Single<LiveGift>

    @PUT("battles/rematch/{battleId}")
    fun acceptRematch(@Path("battleId") battleId: String): Completable

    @DELETE("battles/rematch/{battleId}")
    fun declineRematch(@Path("battleId") battleId: String): Completable

    @POST("battles/settings")
    @FormUrlEncoded
    fun setUserSetting(@Field("name") key: String, @Field("value") value: Boolean): Completable

    @GET("battles/settings/{userId}")
    fun getUserSettings(@Path("userId") userId: String?): Single<BattlesSettingsResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL,
     * ignoring any path the base URL carries, unlike the other endpoints here. streamerUserId is
     * sent as networkUserId.
     */
    @PUT("/battles/reporting/{battleId}")
    @FormUrlEncoded
    fun reportBattleStreamer( @Path("battleId") battleId: String,
                              @Field("networkUserId") streamerUserId: String): Completable
}

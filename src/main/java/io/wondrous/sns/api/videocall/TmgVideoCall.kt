/*
 * Retrofit interface for video calls. startCall posts the callee id and returns a
 * TmgVideoCallResponse whose channelName is the value joinCall, leaveCall and updateCall take as
 * their path segment. report reuses the quick-chat ReportRequest body.
 */
package io.wondrous.sns.api.videocall

import io.reactivex.Single
import io.reactivex.Completable

import io.wondrous.sns.api.tmg.videocall.request.IncomingVideoCallRequest
import io.wondrous.sns.api.tmg.videocall.request.StartCallRequest
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallResponse
import io.wondrous.sns.api.tmg.videochat.request.ReportRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgVideoCall {
    @PUT("/video-call/session/{channelName}/me")
    fun joinCall(@Path("channelName") channelName: String): Completable

    @DELETE("/video-call/session/{channelName}/me")
    fun leaveCall(@Path("channelName") channelName: String, @Query("reason") reason: String?): Completable

    @POST("video-call/report")
    fun report(@Body request: ReportRequest): Completable

    @POST("video-call/call/")
    fun startCall(@Body request: StartCallRequest): Single<TmgVideoCallResponse>

    /**
     * Sends an IncomingVideoCallRequest state and parses the reply as a TmgVideoCallResponse.
     */
    @PATCH("/video-call/call/{channelName}")
    fun updateCall(@Path("channelName") channelName: String, @Body request: IncomingVideoCallRequest) : Single<TmgVideoCallResponse>
}

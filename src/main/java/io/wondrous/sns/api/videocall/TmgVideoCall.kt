package io.wondrous.sns.api.videocall

import f.b.D
import f.b.b_2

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

/**
 * Retrofit endpoints for one-to-one video calls.
 */
interface TmgVideoCall {
    @PUT("/video-call/session/{channelName}/me")
    fun joinCall(@Path("channelName") channelName: String): b_2

    /**
     * When reason is null, Retrofit leaves the reason query parameter out.
     */
    @DELETE("/video-call/session/{channelName}/me")
    fun leaveCall(@Path("channelName") channelName: String, @Query("reason") reason: String?): b_2

    @POST("video-call/report")
    fun report(@Body request: ReportRequest): b_2

    @POST("video-call/call/")
    fun startCall(@Body request: StartCallRequest): D<TmgVideoCallResponse>

    /**
     * The channelName comes from TmgVideoCallResponse.channelName, and the body carries the new
     * state.
     */
    @PATCH("/video-call/call/{channelName}")
    fun updateCall(@Path("channelName") channelName: String, @Body request: IncomingVideoCallRequest) : D<TmgVideoCallResponse>
}

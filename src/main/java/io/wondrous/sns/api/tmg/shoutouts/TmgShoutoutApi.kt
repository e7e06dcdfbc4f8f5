/*
 * Declares Retrofit endpoints for shout-outs, one reading their configuration and one sending a
 * shout-out by id, with paths resolved against the Retrofit base URL.
 */
package io.wondrous.sns.api.tmg.shoutouts

import io.reactivex.Single
import io.reactivex.Observable

import io.wondrous.sns.api.tmg.shoutouts.request.SendShoutoutRequest
import io.wondrous.sns.api.tmg.shoutouts.response.ShoutoutConfigResponse
import io.wondrous.sns.api.tmg.shoutouts.response.ShoutoutSendResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Return types are RxJava Observable and Single.
 */
interface TmgShoutoutApi {

    @GET("shout-outs/config")
    fun getShoutoutConfig(): Observable<ShoutoutConfigResponse>

    /**
     * The shoutoutId argument fills the path segment, and the request object is serialized into
     * the PUT body.
     */
    @PUT("shout-outs/{shoutoutId}")
    fun sendShoutout(
            @Path("shoutoutId")
            shoutoutId: String,
            @Body
            request: SendShoutoutRequest): Single<ShoutoutSendResponse>
}

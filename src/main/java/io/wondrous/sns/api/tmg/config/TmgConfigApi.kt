/*
 * Retrofit calls that fetch configuration and record an experiment assignment, each returned as an
 * RxJava Single.
 */
package io.wondrous.sns.api.tmg.config

import io.reactivex.Single
import io.wondrous.sns.api.tmg.config.internal.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.request.TmgExperimentAssignmentRequest
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgConfigApi {

    /**
     * Retrofit leaves out a null query value, so calling with the default sends no filter
     * parameter.
     */
    @GET("/config")
    fun getConfigAsJson(
        @Query("filter") filter: String? = null
    ): Single<ConfigWithExperiments>

    /**
     * The experiment argument fills the {experimentName} path segment, while the user segment is
     * fixed as me.
     */
    @POST("/experiments/assignment/{experimentName}/user/me")
    fun recordExperimentAssignment(
        @Path("experimentName") experiment: String,
        @Body request: TmgExperimentAssignmentRequest
    ): Single<TmgExperimentInfo>
}

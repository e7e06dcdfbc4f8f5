/*
 * Retrofit interface for the next-date game: paging through past dates, and starting or updating a
 * game with the same filter body. Each call returns an RxJava Single or Completable.
 */
package io.wondrous.sns.api.tmg.nextdate

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.nextdate.request.FilterRequest
import io.wondrous.sns.api.tmg.nextdate.response.TmgDatesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

internal interface TmgNextDateApi {

    @GET("/next-date/history-dates")
    fun getDates(
            @Query("limit") limit: Int,
            @Query("cursor") cursor: String?
    ): Single<TmgDatesResponse>

    @POST("/next-date/start")
    fun startGame(@Body params: FilterRequest): Completable

    @PUT("/next-date/update")
    fun updateGame(@Body params: FilterRequest): Completable
}

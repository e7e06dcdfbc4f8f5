/*
 * Declares Retrofit endpoints that fetch one user's level profile and the whole level catalog,
 * each returned as an RxJava Single.
 */
package io.wondrous.sns.api.tmg.levels

import io.reactivex.Single

import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface TmgLevelsApi {

    /**
     * The given id fills the path segment, so each call asks for one user's profile.
     */
    @GET("/levels/user/{networkUserId}")
    fun getUserLevel(@Path("networkUserId") networkUserId: String): Single<TmgUserLevelProfileResponse>

    @GET("/levels/definitions")
    fun getLevelCatalog(): Single<TmgLevelCatalogResponse>
}

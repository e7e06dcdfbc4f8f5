package io.wondrous.sns.api.tmg.levels

import f.b.D

import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface TmgLevelsApi {

    @GET("/levels/user/{networkUserId}")
    fun getUserLevel(@Path("networkUserId") networkUserId: String): D<TmgUserLevelProfileResponse>

    /**
     * Takes no arguments and returns the streamer and viewer level lists together.
     */
    @GET("/levels/definitions")
    fun getLevelCatalog(): D<TmgLevelCatalogResponse>
}

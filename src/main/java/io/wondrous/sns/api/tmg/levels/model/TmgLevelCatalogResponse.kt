/*
 * Splits the level catalog into a streamer level list and a viewer level list, both mapped from
 * JSON by Gson.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelCatalogResponse constructor(
    @SerializedName("streamer") val streamer: TmgLevelListResponse,
    @SerializedName("viewer") val viewer: TmgLevelListResponse
)

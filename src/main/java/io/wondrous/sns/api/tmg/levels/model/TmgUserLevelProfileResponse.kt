/*
 * Holds a user's level standing as streamer and as viewer, and either role may be null.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgUserLevelProfileResponse(
    @SerializedName("streamer")
    val streamer: TmgUserLevelResponse?,
    @SerializedName("viewer")
    val viewer: TmgUserLevelResponse?
)

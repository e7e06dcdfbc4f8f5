/*
 * Holds a user's accumulated points and the ids of their current and next levels.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgUserLevelResponse(
    @SerializedName("points")
    val totalPoints: Long,
    @SerializedName("now")
    val currentLevelId: String,
    @SerializedName("next")
    val nextLevelId: String
)

/*
 * Pairs the level groups with the level entries for one side of the catalog, streamer or viewer.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelListResponse constructor(
    @SerializedName("groups") val groups: List<TmgLevelGroupResponse>,
    @SerializedName("levels") val levels: List<TmgLevelResponse>
)

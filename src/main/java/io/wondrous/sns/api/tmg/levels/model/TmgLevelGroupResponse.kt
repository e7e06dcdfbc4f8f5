/*
 * Describes one level group read from JSON: its id, display text, color string and hidden flag.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelGroupResponse constructor(
    @SerializedName("id") val id: String,
    @SerializedName("text") val localizedName: String,
    @SerializedName("color") val hexColor: String,
    @SerializedName(value = "isHidden") val isHidden: Boolean = false
)

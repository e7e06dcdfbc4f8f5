/*
 * Reward entry whose private image path is exposed only as a full link, through imageUrl and
 * TmgLevelUrl.formatUrl.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelRewardResponse(
    @SerializedName("text")
    val localizedName: String,
    @SerializedName("imageUrl")
    private val imagePath: String
) {
    fun imageUrl(baseUrl: String?, dpi: String) =
        TmgLevelUrl.formatUrl(baseUrl, imagePath, dpi)
}

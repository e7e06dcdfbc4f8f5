/*
 * Gson-mapped level definition whose JSON keys map to differently named properties. The relative
 * image, animation and badge paths stay private, so callers get full links only by passing a base
 * URL and density class to the url methods. Each url method delegates to TmgLevelUrl.formatUrl.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("displayName")
    val localizedName: String,
    @SerializedName("experience")
    val pointsRequired: Long,
    @SerializedName("groupId")
    val groupId: String,
    @SerializedName("imageUrl")
    private val imagePath: String,
    @SerializedName("levelUpAnimationUrl")
    private val levelUpAnimationPath: String? = null,
    @SerializedName("badgePlacementUrl")
    private val badgePlacementPath: String? = null,
    @SerializedName("rewardActual")
    val unlockedRewards: List<TmgLevelRewardResponse> = emptyList(),
    @SerializedName("rewardHints")
    val lockedRewards: List<TmgLevelRewardResponse> = emptyList()
) {
    /**
     * Returns null when baseUrl is null.
     */
    fun imageUrl(baseUrl: String?, dpi: String) =
        TmgLevelUrl.formatUrl(baseUrl, imagePath, dpi)

    /**
     * Also null when the response carried no animation path.
     */
    fun levelUpAnimationUrl(baseUrl: String?, dpi: String) =
        TmgLevelUrl.formatUrl(baseUrl, levelUpAnimationPath, dpi)

    fun badgePlacementUrl(baseUrl: String?, dpi: String) =
        TmgLevelUrl.formatUrl(baseUrl, badgePlacementPath, dpi)
}

/*
 * Gson-parsed user shown in a leaderboard, reusing profile models for photos, location and
 * broadcast details.
 */
package io.wondrous.sns.api.tmg.leaderboards.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto
import io.wondrous.sns.api.tmg.profile.model.TmgUserBroadcastDetails

/**
 * Id, firstName and location have no defaults; lastName and broadcast are nullable, and images
 * defaults to an empty list.
 */
data class TmgLeaderboardsUserDetails (
        @SerializedName("id") val id: String,
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("images") val images: List<TmgProfilePhoto> = emptyList(),
        @SerializedName("location") val location: TmgLocation,
        @SerializedName("broadcast") val broadcast: TmgUserBroadcastDetails? = null
)

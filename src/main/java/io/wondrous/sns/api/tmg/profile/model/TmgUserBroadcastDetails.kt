/*
 * Describes a broadcast read from JSON by Gson, with viewer count, id, talents and an optional
 * latest-broadcast record.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgUserBroadcastDetails(
    @SerializedName("viewers")
    val viewers: Int = 0,
    @SerializedName("id")
    val id: String,
    @SerializedName("talents")
    val talents: List<String> = emptyList(),
    @SerializedName("mostRecentBroadcast")
    val mostRecentBroadcast: TmgMostRecentBroadcast?
)

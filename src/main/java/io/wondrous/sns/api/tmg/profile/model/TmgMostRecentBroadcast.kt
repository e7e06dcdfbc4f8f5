/*
 * Pairs an update timestamp with an active flag, read from JSON by Gson.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgMostRecentBroadcast(
    @SerializedName("updatedAt")
    val updatedAt: Long,
    @SerializedName("isActive")
    val isActive: Boolean
)

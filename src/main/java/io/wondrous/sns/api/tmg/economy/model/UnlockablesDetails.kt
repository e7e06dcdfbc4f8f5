/*
 * Gson model for a product's display data, mapping JSON keys onto renamed Kotlin properties.
 */
package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

data class UnlockablesDetails(
        @field:SerializedName("displayName") val displayName: String,
        @field:SerializedName("thumbnail") val productImageUrl: String,
        @field:SerializedName("sourceBundle") val productUrl: String,
        @field:SerializedName("lockedThumb") val lockedProductImageUrl: String,
        @field:SerializedName("liveDate") val liveDate: Long,
        @field:SerializedName("expirationDate") val expirationDate: Long,
        @field:SerializedName("tags") val tags: List<String>
)

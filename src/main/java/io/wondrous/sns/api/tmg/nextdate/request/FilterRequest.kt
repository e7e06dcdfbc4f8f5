/*
 * JSON body sent by both the start and update calls, carrying the broadcast id, the two filter
 * switches and a gender string.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

internal data class FilterRequest(
        @SerializedName("broadcastId") val broadcastId: String,
        @SerializedName("ageFilterEnabled") val ageFilterEnabled: Boolean,
        @SerializedName("locationFilterEnabled") val locationFilterEnabled: Boolean,
        @SerializedName("gender") val gender: String
)

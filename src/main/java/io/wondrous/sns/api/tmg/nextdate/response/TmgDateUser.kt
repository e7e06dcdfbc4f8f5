/*
 * Profile of the other person in a date, built on the shared profile photo and location models.
 * Only lastName is nullable, and the JSON key "id" fills networkUserId.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

internal data class TmgDateUser(
        @SerializedName("id") val networkUserId: String,
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("images") val images: List<TmgProfilePhoto> = emptyList(),
        @SerializedName("age") val age: Int,
        @SerializedName("location") val location: TmgLocation,
        @SerializedName("gender") val gender: String
)

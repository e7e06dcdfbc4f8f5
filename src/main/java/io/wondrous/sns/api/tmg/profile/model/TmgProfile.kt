/*
 * Models a user profile read from JSON by Gson, nesting photo, location, relation and broadcast
 * objects.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

/**
 * Only lastName and the four nested fields are nullable, and no field has a default.
 */
data class TmgProfile(
    @SerializedName("id")
    val id: String,
    @SerializedName("network")
    val network: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("age")
    val age: Int,
    @SerializedName("profileImages")
    val profileImages: List<TmgProfilePhoto>?,
    @SerializedName("location")
    val location: TmgLocation?,
    @SerializedName("relations")
    val relations: TmgRelations?,
    @SerializedName("broadcast")
    val broadcast: TmgUserBroadcastDetails?
)

/*
 * Holds a next-date game start event read by Gson through SerializedName keys; location, target
 * gender and age bounds are declared nullable, while gameId and createdAt are not.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgNextDateGameStartedMessage(
    @SerializedName("gameId")
    val gameId: String,

    @SerializedName("lat")
    val lat: Double?,

    @SerializedName("lon")
    val lon: Double?,

    @SerializedName("targetGender")
    val targetGender: String?,

    @SerializedName("targetAgeFrom")
    val targetAgeFrom: String?,

    @SerializedName("targetAgeTo")
    val targetAgeTo: String?,

    @SerializedName("createdAt")
    val createdAt: String

) : TmgNextDateMessage()

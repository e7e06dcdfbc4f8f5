/*
 * Describes one bonus milestone; several property names differ from their JSON keys, so renaming a
 * property keeps the mapping, but renaming a key breaks it.
 */
package io.wondrous.sns.api.tmg.streamerbonus.response

import com.google.gson.annotations.SerializedName

data class Milestone(

    @SerializedName("timeInMinutes")
    val timeMinutes: Int,

    @SerializedName("pctTimeInMinutes")
    val timePercentage: Float,

    @SerializedName("diamonds")
    val diamonds: Int,

    @SerializedName("pctDiamonds")
    val diamondsPercentage: Float
)

/*
 * Gson model holding the acceptingChallenges flag, which defaults to true.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

data class BattlesSettingsResponse(
    @SerializedName("acceptingChallenges")
    val acceptingChallenges: Boolean = true
)

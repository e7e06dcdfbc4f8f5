/*
 * Signals a battle start, carrying only the round end time as a Long.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgBattleStartMessage(
    @SerializedName("roundEndTime")
    val roundEndTime: Long
) : TmgBattleRealtimeMessage()

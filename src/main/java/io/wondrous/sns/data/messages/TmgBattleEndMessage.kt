/*
 * Signals a battle's end as a realtime message; the reason is optional and defaults to null.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgBattleEndMessage(
    @SerializedName("battleId")
    val battleId: String,
    @SerializedName("reason")
    val reason: String? = null
) : TmgBattleRealtimeMessage()

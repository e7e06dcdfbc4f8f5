/*
 * A realtime battle rematch message that carries only a status string.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgBattlesRematchMessage(
        @SerializedName("status") val status: String
) : TmgBattleRealtimeMessage()

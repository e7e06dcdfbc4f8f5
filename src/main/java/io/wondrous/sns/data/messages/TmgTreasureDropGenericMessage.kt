/*
 * Generic treasure drop event that fills in the TreasureDropMessage properties from
 * SerializedName-mapped fields and extends the treasure drop realtime base; totalRewardAmount and
 * winnerSlots default to 0 when not passed.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.treasuredrop.TreasureDropMessage

data class TmgTreasureDropGenericMessage(
        @SerializedName("treasureDropId")
        override val treasureDropId: String,

        @SerializedName("broadcastId")
        override val broadcastId: String,

        @SerializedName("owner")
        override val owner: String,

        @SerializedName("totalRewardAmount")
        override val totalRewardAmount: Int = 0,

        @SerializedName("winnerSlots")
        override val winnerSlots: Int = 0
) : TmgTreasureDropRealtimeMessage(), TreasureDropMessage

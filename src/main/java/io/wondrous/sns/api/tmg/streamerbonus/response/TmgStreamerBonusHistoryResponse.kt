/*
 * Gson model of a streamer bonus history reply: a list of monthly reward entries plus a metadata
 * object.
 */
package io.wondrous.sns.api.tmg.streamerbonus.response

import com.google.gson.annotations.SerializedName

data class TmgStreamerBonusHistoryResponse(
    @SerializedName("rewards")
    val rewards: List<BonusHistoryMonthData>,
    @SerializedName("metadata")
    val metadata: Metadata
)

/*
 * Holds the streamer's current bonus progress: minutes streamed overall and today against a daily
 * limit, diamonds received, current and maximum bonus percent, the expected bonus, and the
 * milestones. Gson fills each field from the JSON key named in its annotation.
 */
package io.wondrous.sns.api.tmg.streamerbonus.response

import com.google.gson.annotations.SerializedName

import java.util.Date

data class TmgStreamerBonusConfigResponse(

        @SerializedName("diamondsReceived")
        val diamondsReceived: Int,

        @SerializedName("totalMinutesStreamed")
        val totalMinutesStreamed: Int,

        @SerializedName("dailyMinutesStreamed")
        val dailyMinutesStreamed: Int,

        @SerializedName("dailyMinutesStreamLimit")
        val dailyMinutesStreamLimit: Int,

        @SerializedName("bonusPercent")
        val bonusPercent: Float,

        @SerializedName("maxBonusPercent")
        val maxBonusPercent: Float,

        @SerializedName("expectedBonusDiamonds")
        val expectedBonusDiamonds: Int,

        @SerializedName("currentServerISODate")
        val currentServerTime: Date,

        @SerializedName("milestones")
        val milestones: List<Milestone>
)

/*
 * Holds one month of bonus history, filled by Gson from the JSON keys named in each annotation;
 * every field is a non-null primitive.
 */
package io.wondrous.sns.api.tmg.streamerbonus.response

import com.google.gson.annotations.SerializedName

data class BonusHistoryMonthData(

        @SerializedName("awardMonth")
        val awardMonth: Long,

        @SerializedName("awardDiamonds")
        val awardDiamonds: Int,

        @SerializedName("bonusPercent")
        val bonusPercent: Float,

        @SerializedName("timeInMinutes")
        val timeInMinutes: Int,

        @SerializedName("awardBonusDiamonds")
        val awardBonusDiamonds: Int
)

/*
 * Record of one month's award: diamonds, bonus percent, streamed minutes and bonus diamonds.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsStreamerBonusMonthData(
    val awardMonth: Date,
    val awardDiamonds: Int,
    val bonusPercent: Float,
    val streamedTimeInMinutes: Int,
    val awardBonusDiamonds: Int
)

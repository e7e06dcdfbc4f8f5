/*
 * Immutable snapshot of streamer bonus progress: diamond and streaming totals, the daily limit,
 * current and maximum bonus percent, server time and milestone lists.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsStreamerBonusConfig(
    val diamondsReceived: Int,
    val totalStreamed: Int,
    val dailyStreamed: Int,
    val dailyStreamLimit: Int,
    val bonusPercent: Float,
    val maxBonusPercent: Float,
    val expectedBonusDiamonds: Int,
    val currentServerTime: Date,
    val timeMilestones: List<SnsMilestone>,
    val diamondMilestones: List<SnsMilestone>
)

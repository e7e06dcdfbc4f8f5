/*
 * Gives one stream's history with its id, start and end dates, and counts.
 */
package io.wondrous.sns.data.model

import java.util.Date

/**
 * Description and topGifters may be null, while the dates and counts are always present.
 */
data class SnsStreamHistoryData(
    val broadcastId: String,
    val startOfStream: Date,
    val endOfStream: Date,
    val diamondsCount: Int,
    val viewersCount: Int,
    val newFansCount: Int,
    val description: String?,
    val topGifters: List<SnsHistoryTopGifter>?
)

/*
 * Holds one page of monthly bonus records plus a nullable next-page token.
 */
package io.wondrous.sns.data.model

data class SnsStreamerBonusHistoryPage(val list: List<SnsStreamerBonusMonthData>, val nextPage: String?)

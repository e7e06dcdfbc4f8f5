/*
 * Carries one page of stream history entries with an optional next-page string.
 */
package io.wondrous.sns.data.model

class SnsStreamHistoryPage(
    val list: List<SnsStreamHistoryData>,
    val nextPage: String?
)

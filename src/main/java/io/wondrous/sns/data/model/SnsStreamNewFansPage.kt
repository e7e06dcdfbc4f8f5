/*
 * Carries one page of new-fan entries with an optional next-page string.
 */
package io.wondrous.sns.data.model

class SnsStreamNewFansPage(
    val list: List<SnsStreamNewFanData>,
    val nextPage: String?
)

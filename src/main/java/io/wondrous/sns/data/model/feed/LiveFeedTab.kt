/*
 * Lists the live feed tab kinds, including an UNKNOWN entry.
 */
package io.wondrous.sns.data.model.feed

enum class LiveFeedTab {
    TRENDING,
    NEARBY,
    NEWEST,
    FOLLOWING,
    FOLLOWING_MARQUEE,
    BATTLES,
    UNKNOWN
}

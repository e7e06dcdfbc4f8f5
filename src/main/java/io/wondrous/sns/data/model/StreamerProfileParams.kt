/*
 * Each streamer-profile section maps to its string value, which is read through value.
 */
package io.wondrous.sns.data.model

enum class StreamerProfileParams(val value: String) {
    /**
     * The value is "top3", not the lowercased constant name.
     */
    TOP_FANS("top3"),
    BALANCE("balance"),
    BROADCAST("broadcast"),
    COUNTERS("counters"),
    LEVEL("level"),
    BATTLES("battles")
}

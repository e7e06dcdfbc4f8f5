/*
 * Describes an upcoming show by its banner, with optional user details and flags.
 */
package io.wondrous.sns.data.model

data class UpcomingShow(
    var banner: String?,
    val userDetails: SnsUserDetails? = null,
    var isFollowed: Boolean = false,
    val isTopStreamer: Boolean = false,
    val isTopGifter: Boolean = false,
    val event: String? = null,
    val time: Long = 0
) {
    /**
     * Banner-only constructor that sets every other field to its default.
     */
    constructor(banner: String) : this(banner, null, false, false, false, null, 0L)
}

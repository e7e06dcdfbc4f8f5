/*
 * Lists the bonus screens, each with a tag string naming its fragment.
 */
package io.wondrous.sns.bonus

enum class StreamerBonusScreenType(val tag: String) {
    PROGRESS("StreamerBonusMainFragment"),
    HISTORY("StreamerBonusHistoryFragment")
}

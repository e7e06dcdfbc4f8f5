/*
 * Describes a battle between exactly two streamers, with round-timing defaults in seconds.
 */
package io.wondrous.sns.data.model.battles

data class SnsBattle(
    val battleId: String,
    val tag: SnsTag,
    val state: BattleState,
    val roundDurationSeconds: Int = 60,
    val timeRemainingPillDurationSeconds: Int = 15,
    val cooldownSeconds: Int = 10,
    val roundStartTime: Long = 0L,
    val roundEndTime: Long = 0L,
    val streamers: List<BattleStreamer>
) {
    init {
        // Any other count throws IllegalArgumentException, so indexes 0 and 1 below always exist.
        require(streamers.size == 2)
    }

    val leftStreamer: BattleStreamer = streamers[0]
    val rightStreamer: BattleStreamer = streamers[1]
}

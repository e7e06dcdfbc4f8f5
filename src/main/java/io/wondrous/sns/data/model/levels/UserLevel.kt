/*
 * Pairs a user's total points with their current and next level.
 */
package io.wondrous.sns.data.model.levels

data class UserLevel(
    val totalPoints: Long,
    val currentLevel: Level,
    val nextLevel: Level
)

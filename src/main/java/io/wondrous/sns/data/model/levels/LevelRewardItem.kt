/*
 * Describes one level reward with an optional image and its locked state.
 */
package io.wondrous.sns.data.model.levels

data class LevelRewardItem(
    val name: String,
    val imageUrl: String?,
    val isLocked: Boolean
)

/*
 * Pairs a level group with its unlock state and an optional image URL.
 */
package io.wondrous.sns.levels.progress

import io.wondrous.sns.data.model.levels.LevelGroup

data class UserLevelGroup(
    val levelGroup: LevelGroup,
    val isUnlocked: Boolean,
    val imageUrlOverride: String? = null
)

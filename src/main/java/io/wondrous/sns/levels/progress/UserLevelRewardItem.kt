/*
 * Pairs a reward item with the level that unlocks it, for LevelRewardsAdapter.
 */
package io.wondrous.sns.levels.progress

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelRewardItem

data class UserLevelRewardItem(
    val rewardItem: LevelRewardItem,
    val unlockedBy: Level
)

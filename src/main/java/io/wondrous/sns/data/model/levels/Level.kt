/*
 * Models one level with its point threshold, group, size-templated image URLs and locked or
 * unlocked rewards; levels sort by points required.
 */
package io.wondrous.sns.data.model.levels

data class Level(
    val id: String,
    val name: String,
    val group: LevelGroup,
    val pointsRequired: Long,
    private val imageUrl: String? = null,
    val levelUpAnimationUrl: String? = null,
    val badgeJsonUrl: String? = null,
    val rewardsLocked: List<LevelRewardItem> = emptyList(),
    val rewardsUnlocked: List<LevelRewardItem> = emptyList()
) : Comparable<Level> {

    val isHidden = group.isHidden

    val largeImageUrl
        get() = getImageUrl("large")

    val mediumImageUrl
        get() = getImageUrl("medium")

    val smallImageUrl
        get() = getImageUrl("small")

    /**
     * Reaching exactly pointsRequired already returns the unlocked rewards.
     */
    fun rewardsForPoints(userPoints: Long) =
        if (userPoints >= pointsRequired) rewardsUnlocked
        else rewardsLocked

    /**
     * Replaces the {SIZE_CLASS} placeholder, so ".../{SIZE_CLASS}.png" with "small" gives
     * ".../small.png"; null when there is no imageUrl.
     */
    private fun getImageUrl(size: String) =
        imageUrl?.replace("{SIZE_CLASS}", size)

    override fun compareTo(other: Level): Int =
        pointsRequired.compareTo(other.pointsRequired)
}

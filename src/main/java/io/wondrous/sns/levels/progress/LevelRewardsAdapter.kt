/*
 * Binds UserLevelRewardItem entries to reward tiles: each tile shows the reward's name and image
 * and the unlocking level's name, all tinted with that level group's color, and is dimmed when the
 * reward is locked.
 */
package io.wondrous.sns.levels.progress

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.meetme.util.android.recycler.ItemListAdapter
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.resources.R
import io.wondrous.sns.util.extensions.inflate

class LevelRewardsAdapter(
    private val imageLoader: SnsImageLoader
) : ItemListAdapter<UserLevelRewardItem, LevelRewardItemViewHolder>() {

    companion object

    /**
     * Built once per adapter on first bind and shared by every tile instead of being rebuilt per
     * row.
     */
    private val imageOptions: ImageLoader.ImageOptions by lazy {
        ImageLoader.ImageOptions.builder()
            .setPlaceholderRes(R.drawable.sns_ic_shout_out)
            .build()
    }

    override fun onBindViewHolder(holder: LevelRewardItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.nameView.text = item.rewardItem.name
        holder.levelView.text = item.unlockedBy.name
        imageLoader.loadWithOptions(item.rewardItem.imageUrl, holder.imageView, imageOptions)

        // One color tints three views: the name text, the level label's background and the reward
        // image.
        val color = item.unlockedBy.group.tintColor
        val tintColorList = ColorStateList.valueOf(color)
        holder.nameView.setTextColor(color)
        ViewCompat.setBackgroundTintList(holder.levelView, tintColorList)
        ImageViewCompat.setImageTintList(holder.imageView, tintColorList)
        // Alpha is set in both cases because recycled holders keep their last alpha, and locked
        // rewards show at half opacity.
        holder.itemView.alpha = if (item.rewardItem.isLocked) 0.5f else 1f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelRewardItemViewHolder {
        val view = parent.inflate(R.layout.sns_level_reward_tile, false)
        return LevelRewardItemViewHolder(view)
    }
}

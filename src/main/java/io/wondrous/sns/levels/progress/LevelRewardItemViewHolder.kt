/*
 * Holds the image, name and level views of one reward tile, looked up once when the holder is
 * created so LevelRewardsAdapter can bind them directly.
 */
package io.wondrous.sns.levels.progress

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.resources.R

class LevelRewardItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.sns_reward_image)
    val nameView: TextView = view.findViewById(R.id.sns_reward_name)
    val levelView: TextView = view.findViewById(R.id.sns_reward_level)
}

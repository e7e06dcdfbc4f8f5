/*
 * Holds the avatar, first-name and favorite-badge views of one opponent row, looked up once when
 * the row is created so the adapter can rebind them cheaply.
 */
package io.wondrous.sns.battles.start.opponents

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.resources.ViewIds

internal class BattleOpponentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val avatarView: ImageView = view.findViewById(ViewIds.sns_battles_opponent_avatar)
    val nameView: TextView = view.findViewById(ViewIds.sns_battles_opponent_name)
    val favoriteBadgeView: ImageView = view.findViewById(ViewIds.sns_battles_opponent_favorite_badge)
}

/*
 * Row holder for one battle: it finds the two streamer item views and the tag label once, then
 * bind fills them from an SnsBattle. Each side gets an avatar, badges, first name and viewer count
 * from that streamer's profile. The private helpers set both the shown and the hidden state, so a
 * recycled row keeps no values from the battle it showed before.
 */
package io.wondrous.sns.feed2

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.ImageLoader
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.ui.views.SnsLiveFeedItemView

class LiveFeedBattlesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up once per holder and reused on every bind as the row is recycled.
     */
    private val leftView = view.findViewById<SnsLiveFeedItemView>(ViewIds.sns_battler_left)
    private val rightView = view.findViewById<SnsLiveFeedItemView>(ViewIds.sns_battler_right)

    private val tagView = view.findViewById<TextView>(ViewIds.sns_battle_tag)

    fun bind(battle: SnsBattle, imageLoader: ImageLoader) {
        // The tag's display name is put into the sns_battle_hashtag format string.
        tagView.text = tagView.getResources().getString(
                StringResources.sns_battle_hashtag,
                battle.tag.displayName
        )

        val leftProfile = battle.leftStreamer.profile
        val rightProfile = battle.rightStreamer.profile

        loadAvatar(leftView, leftProfile, imageLoader)
        loadAvatar(rightView, rightProfile, imageLoader)

        bindBadges(leftView, leftProfile)
        bindBadges(rightView, rightProfile)

        leftView.userName = leftProfile.firstName
        rightView.userName = rightProfile.firstName

        // The viewer count is null when the profile has no broadcast details, and it is passed on
        // as null.
        leftView.setUserViews(leftProfile.userBroadcastDetails?.viewers)
        rightView.setUserViews(rightProfile.userBroadcastDetails?.viewers)
    }

    private fun loadAvatar(view: SnsLiveFeedItemView, details: SnsUserDetails, imageLoader: ImageLoader) {
        val profilePic = details.profilePicLarge

        // Without a large profile picture the default avatar is set, which also replaces any image
        // left from a recycled row.
        if (profilePic == null) {
            view.setAvatarIcon(DrawableRes.sns_ic_default_profile_50)
        } else {
            view.loadPreviewImage(imageLoader, profilePic)
        }
    }

    private fun bindBadges(view: SnsLiveFeedItemView, details: SnsUserDetails) {
        // A missing relations object counts as not following.
        val following = details.relations?.following == true

        // Both branches set visibility explicitly; otherwise a badge shown for an earlier battle
        // would stay visible after the row is recycled.
        if (following) {
            view.followingBadgeVisibility = View.VISIBLE
        } else {
            view.followingBadgeVisibility = View.GONE
        }

        val isTopPerformer = details.isTopStreamer

        if (isTopPerformer) {
            view.topStreamerBadgeVisibility = View.VISIBLE
        } else {
            view.topStreamerBadgeVisibility = View.GONE
        }
    }
}

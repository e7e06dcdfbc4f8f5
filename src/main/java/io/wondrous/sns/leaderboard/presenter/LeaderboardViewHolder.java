/*
 * Binds one ranked row and turns its taps into listener calls. Both listeners read the holder's
 * current item at click time, so a recycled holder reports the user it now shows and ignores taps
 * while unbound.
 */
package io.wondrous.sns.leaderboard.presenter;

import android.text.TextUtils;
import android.view.View;

import com.meetme.util.android.recycler.ItemViewHolder;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.leaderboard.LeaderboardCategory;
import io.wondrous.sns.leaderboard.views.LeaderboardAdapterItem;
import io.wondrous.sns.resources.ViewIds;

class LeaderboardViewHolder extends ItemViewHolder<SnsLeaderboardsUserDetails, View> {

    private final LeaderboardAdapterItem adapterItem;
    private final ImageLoader config;
    private final String currentUserId;

    LeaderboardViewHolder(
            LeaderboardCategory type,
            View view,
            ImageLoader config,
            LeaderboardItemListener listener,
            String currentUserId
    ) {
        super(view);

        view.setOnClickListener(v -> {
            SnsLeaderboardsUserDetails details = getItem();
            if (details != null) {
                listener.onItemClick(details);
            }
        });

        this.config = config;
        this.adapterItem = view.findViewById(ViewIds.snsLeaderboardAdapterItem);
        this.adapterItem.setEarningsBackground(type.getEarningsBackgroundResId(), type.getEarningsIconResId());
        this.adapterItem.setFollowClickListener(v -> {
            SnsLeaderboardsUserDetails details = getItem();
            if (details != null) {
                // A followed user gets an unfollow, any other user a follow.
                if (details.isFollowed()) {
                    listener.onUnfollowClick(details);
                } else {
                    listener.onFollowClick(details);
                }
            }
        });
        this.currentUserId = currentUserId;
    }

    @Override
    public void bind(SnsLeaderboardsUserDetails details, int position) {
        super.bind(details, position);

        // Follow is disabled on the signed-in user's own row.
        final boolean isCurrentUser = TextUtils.equals(details.userDetails().getUser().getObjectId(), currentUserId);
        adapterItem.setFollowEnabled(!isCurrentUser);
        adapterItem.bind(config, details);
        // Rows sit below the header's top user. Row 0 is second place with a silver trophy and row
        // 1 is third with bronze; later rows show position plus 2, so row 2 reads 4.
        if (position == 0) {
            adapterItem.showSilverTrophy();
        }
        else if (position == 1) {
            adapterItem.showBronzeTrophy();
        }
        else {
            adapterItem.setPosition(position + 2);
        }
    }
}

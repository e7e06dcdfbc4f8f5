/*
 * Single-item adapter for the top user's header inside the MergeAdapter, with its layout taken
 * from the category. bindDetails stores the details shown. Both click listeners read those details
 * at click time, so taps report whatever was bound last. Follow flags are pushed in from outside
 * through updateFollowState.
 */
package io.wondrous.sns.leaderboard.presenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meetme.util.android.recycler.merge.ViewItemAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.leaderboard.LeaderboardCategory;
import io.wondrous.sns.leaderboard.views.LeaderboardHeaderView;
import io.wondrous.sns.resources.ViewIds;

import java.util.List;

class LeaderboardHeaderHolder extends ViewItemAdapter {

    private final ImageLoader config;
    private final LeaderboardHeaderView headerView;
    /**
     * Null until the first bindDetails; the fragment keeps the header hidden until then.
     */
    private SnsLeaderboardsUserDetails currentDetails;
    private final String currentUserId;

    public static LeaderboardHeaderHolder create(LeaderboardCategory type, ViewGroup parent, ImageLoader config, LeaderboardItemListener listener, String currentUserId) {
        // Inflated against the parent without attaching, because the MergeAdapter places the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(type.getLayoutResId(), parent, false);
        return new LeaderboardHeaderHolder(type, config, view, listener, currentUserId);
    }

    private LeaderboardHeaderHolder(
            LeaderboardCategory type,
            ImageLoader config,
            @NonNull View view,
            LeaderboardItemListener listener,
            String currentUserId
    ) {
        super(view, 0);
        this.config = config;
        view.setOnClickListener(v -> listener.onItemClick(currentDetails));
        headerView = view.findViewById(ViewIds.snsLeaderboardHeaderView);
        headerView.setEarningsBackground(type.getEarningsBackgroundResId(), type.getEarningsIconResId());
        headerView.setFollowClickListener(v -> {
            // The bound details' flag picks the action: a followed user gets an unfollow.
            if (currentDetails.isFollowed()) {
                listener.onUnfollowClick(currentDetails);
            } else {
                listener.onFollowClick(currentDetails);
            }
        });
        this.currentUserId = currentUserId;
    }

    void bindDetails(SnsLeaderboardsUserDetails topUserDetails) {
        currentDetails = topUserDetails;
        // Following is disabled when the top user is the signed-in user; a null current id leaves
        // it enabled.
        boolean isCurrentUser = TextUtils.equals(topUserDetails.userDetails().getUser().getObjectId(), currentUserId);
        headerView.setFollowEnabled(!isCurrentUser);
        headerView.bind(config, topUserDetails);
    }

    public SnsLeaderboardsUserDetails getDetails() {
        return currentDetails;
    }

    /**
     * Does nothing before the first bind. Otherwise only the header's button changes, and only
     * when the ids match exactly.
     */
    void updateFollowState(SnsLeaderboardsUserDetails details) {
        if (currentDetails == null) {
            return;
        }
        if (TextUtils.equals(currentDetails.userDetails().getUser().getObjectId(), details.userDetails().getUser().getObjectId())) {
            headerView.setFollowed(details.isFollowed());
        }
    }

    /**
     * Each user is checked, but only the one matching the header has any effect.
     */
    void updateFollowStates(List<SnsLeaderboardsUserDetails> users) {
        for (final SnsLeaderboardsUserDetails user : users) {
            updateFollowState(user);
        }
    }
}

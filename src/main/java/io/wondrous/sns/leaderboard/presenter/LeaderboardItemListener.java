/*
 * Callbacks from leaderboard rows and the header: a tap on the entry, and follow or unfollow taps.
 */
package io.wondrous.sns.leaderboard.presenter;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;

public interface LeaderboardItemListener {
    void onItemClick(SnsLeaderboardsUserDetails details);

    void onFollowClick(SnsLeaderboardsUserDetails details);

    void onUnfollowClick(SnsLeaderboardsUserDetails details);
}

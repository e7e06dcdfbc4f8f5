/*
 * Lists the UI operations that the leaderboard subscribers and presenter drive: error and
 * connection-error screens, progress and loading, the top user, remaining and appended entries,
 * the empty state, the current user's row, follow updates, user profiles and broadcasts.
 */
package io.wondrous.sns.leaderboard.presenter;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

import java.util.List;

/**
 * This interaface is in charge of handling UI related interactions and element visibilities
 */
public interface LeaderboardView {
    void showError();
    void showProgress();
    void showConnectionError();
    void showUserProfile(SnsUserDetails user);
    void hideLoading();
    void clearUsers();
    void setTopUser(SnsLeaderboardsUserDetails details);
    void showRemainingUsers(List<SnsLeaderboardsUserDetails> remainingUsers);
    void appendUsers(List<SnsLeaderboardsUserDetails> leaderboardLists);
    void showEmptyState();
    void onUserFollowed(SnsLeaderboardsUserDetails detail);
    /**
     * This is used when a first page holds only the top user.
     */
    void hideRemainingUsers();
    void showCurrentUser(SnsLeaderboardsUserDetails leaderboardsUserDetails);
    void showBroadcasts(List<SnsVideo> videos);
}

/*
 * Gives a leaderboard tab its data calls: paged leaderboard fetches, follow and unfollow, a user's
 * active broadcasts, and the paging state, which covers whether more pages remain, the current
 * user, and a reset to the first page.
 */
package io.wondrous.sns.leaderboard.presenter;

import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

import java.util.List;

/**
 * Access point to underlying repositories
 */
interface LeaderboardSource {
    io.reactivex.Observable<List<SnsLeaderboardsUserDetails>> fetchLeaderboardPage();

    io.reactivex.Observable<SnsFollow> followUser(String relatedId);

    io.reactivex.Observable<Boolean> unfollowUser(String relatedId);

    io.reactivex.Observable<List<SnsVideo>> fetchActiveBroadcasts(String userId);

    boolean hasMore();

    SnsLeaderboardsUserDetails getCurrentUser();

    void reset();
}

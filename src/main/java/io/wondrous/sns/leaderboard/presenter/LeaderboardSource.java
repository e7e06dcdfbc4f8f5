package io.wondrous.sns.leaderboard.presenter;

import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

import java.util.List;

/**
 * Access point to underlying repositories
 */
interface LeaderboardSource {
    /**
     * Each call returns the next page after the rows already loaded, until reset() starts again
     * from the beginning.
     */
    f.b.u<List<SnsLeaderboardsUserDetails>> fetchLeaderboardPage();

    f.b.u<SnsFollow> followUser(String relatedId);

    f.b.u<Boolean> unfollowUser(String relatedId);

    f.b.u<List<SnsVideo>> fetchActiveBroadcasts(String userId);

    /**
     * Reflects the last page response; true before any page has loaded.
     */
    boolean hasMore();

    SnsLeaderboardsUserDetails getCurrentUser();

    void reset();
}

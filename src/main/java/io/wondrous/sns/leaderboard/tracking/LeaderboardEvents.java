/*
 * Contract for recording leaderboard analytics: panel opens, start, refresh, stream view, favorite
 * and slice selection, plus a flush that the tracker forwards to its logger.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.leaderboard.LeaderboardCategory;
import io.wondrous.sns.leaderboard.LeaderboardTab;

public interface LeaderboardEvents {

    void trackMostDiamondsOpened();

    /**
     * Despite its name, trendingTab is a LeaderboardCategory and is logged as "tab".
     */
    void trackSliceSelected(LeaderboardTab leaderboardTab, LeaderboardCategory trendingTab);

    void trackRefreshed(LeaderboardCategory trendingTab);

    void trackFavorite(LeaderboardCategory trendingTab, boolean favorite);

    void trackMostPopularOpened();

    void trackStreamView(LeaderboardCategory trendingTab);

    void trackStart();

    void flush();
}

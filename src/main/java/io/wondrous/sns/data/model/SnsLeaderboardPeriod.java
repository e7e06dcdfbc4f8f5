package io.wondrous.sns.data.model;

/**
 * Time window a leaderboard covers.
 */
public enum SnsLeaderboardPeriod {
    NOW, WEEK, TOTAL, TODAY
}

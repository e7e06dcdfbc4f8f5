package io.wondrous.sns.data.model;

/**
 * Metric a leaderboard is ranked by.
 */
public enum SnsLeaderboardType {
    DIAMONDS, POPULAR
}

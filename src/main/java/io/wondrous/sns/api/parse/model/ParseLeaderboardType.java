/*
 * String constants holding the two leaderboard type values.
 */
package io.wondrous.sns.api.parse.model;

public final class ParseLeaderboardType {
    public static final String MOST_POPULAR = "followers";
    public static final String TOP_DIAMONDS = "currency:DMD";
}

/*
 * Lists the leaderboard categories. Each one links a leaderboard type to a log marker and to the
 * background and icon drawables of its earnings header. Every category uses the same row layout.
 */
package io.wondrous.sns.leaderboard;

import io.wondrous.sns.data.model.SnsLeaderboardType;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;

/**
 * The leaderboard lists (tabs): what each ranks, and how its rows and header look.
 */
public enum LeaderboardCategory {

    /**
     * Constructor arguments are, in order: leaderboard type, log marker, earnings background and
     * earnings icon.
     */
    TOP_DIAMONDS(SnsLeaderboardType.DIAMONDS, "top_diamonds",
            DrawableRes.sns_leaderboard_earnings_diamonds_bg, DrawableRes.sns_leaderboard_earnings_diamonds_icon),
    MOST_POPULAR(SnsLeaderboardType.POPULAR, "most_popular",
            DrawableRes.sns_leaderboard_earnings_popular_bg, DrawableRes.sns_leaderboard_earnings_popular_icon);

    private final SnsLeaderboardType type;
    private final String logsMarker;
    private final int earningsBackgroundResId;
    private final int earningsIconResId;

    LeaderboardCategory(SnsLeaderboardType type, String logsMarker, int earningsBackgroundResId, int earningsIconResId) {
        this.type = type;
        this.logsMarker = logsMarker;
        this.earningsBackgroundResId = earningsBackgroundResId;
        this.earningsIconResId = earningsIconResId;
    }

    /**
     * The ranking type that is sent when this category's data is requested.
     */
    public SnsLeaderboardType type() {
        return type;
    }

    public String getLogsMarker() {
        return logsMarker;
    }

    /**
     * The layout is the same for every category, so it is returned directly rather than stored per
     * constant.
     */
    public int getLayoutResId() {
        return LayoutRes.sns_leaderboard_top_item;
    }

    public int getEarningsBackgroundResId() {
        return earningsBackgroundResId;
    }

    public int getEarningsIconResId() {
        return earningsIconResId;
    }
}

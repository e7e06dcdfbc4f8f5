/*
 * Lists the four leaderboard periods. Each period links a menu item id, a title string, a
 * data-layer period and a log marker, and of() maps a menu item id back to its period.
 */
package io.wondrous.sns.leaderboard;

import androidx.annotation.StringRes;

import io.wondrous.sns.data.model.SnsLeaderboardPeriod;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

/**
 * The leaderboard periods offered by the period menu.
 */
public enum LeaderboardTab {

    /**
     * The data-layer period names differ from the constant names: THIS_WEEK uses WEEK and ALL_TIME
     * uses TOTAL.
     */
    NOW(ViewIds.menu_now, StringResources.sns_leaderboard_slice_now, SnsLeaderboardPeriod.NOW, "now"),
    TODAY(ViewIds.menu_today, StringResources.sns_leaderboard_slice_today, SnsLeaderboardPeriod.TODAY, "today"),
    THIS_WEEK(ViewIds.menu_this_week, StringResources.sns_leaderboard_slice_this_week, SnsLeaderboardPeriod.WEEK, "this_week"),
    ALL_TIME(ViewIds.menu_all_time, StringResources.sns_leaderboard_slice_all_time, SnsLeaderboardPeriod.TOTAL, "all_time");

    private final int menuItemId;
    private final int title;
    private final SnsLeaderboardPeriod period;
    private final String logsMarker;

    LeaderboardTab(int menuItemId, @StringRes int title, SnsLeaderboardPeriod period, String logsMarker) {
        this.menuItemId = menuItemId;
        this.title = title;
        this.period = period;
        this.logsMarker = logsMarker;
    }

    /**
     * The period of a menu item of the period menu.
     */
    public static LeaderboardTab of(int menuItemId) {
        // Scans values() in declaration order and returns the first match. For example,
        // ViewIds.menu_today returns TODAY. If two constants shared an id, the earlier one would
        // always win.
        for (LeaderboardTab tab : values()) {
            if (tab.menuItemId == menuItemId) {
                return tab;
            }
        }
        // An id that is not in the menu throws instead of returning null, so callers must pass
        // only ids from this menu.
        throw new IllegalArgumentException("Unknown leaderboard period item " + menuItemId);
    }

    @StringRes
    public int title() {
        return title;
    }

    public SnsLeaderboardPeriod period() {
        return period;
    }

    public String getLogsMarker() {
        return logsMarker;
    }
}

/*
 * Event "leaderboards_slice_selected", recording the new LeaderboardTab as "new_slice" next to the
 * category tab.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.leaderboard.LeaderboardTab;

public class SliceSelectedEvent extends BaseLeaderboardEvent<SliceSelectedEvent> {

    public SliceSelectedEvent() {
        super("leaderboards_slice_selected");
    }

    /**
     * Returns this, so calls can chain like setTab.
     */
    SliceSelectedEvent setSlice(LeaderboardTab tab) {
        putAttribute("new_slice", tab.getLogsMarker());
        return this;
    }
}

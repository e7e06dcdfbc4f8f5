/*
 * Base for leaderboard analytics events that writes the chosen category's logs marker under the
 * "tab" attribute.
 */
package io.wondrous.sns.leaderboard.tracking;

import androidx.annotation.NonNull;

import io.wondrous.sns.analytics.Event2;
import io.wondrous.sns.leaderboard.LeaderboardCategory;

class BaseLeaderboardEvent<T extends Event2<T>> extends Event2<T> {

    BaseLeaderboardEvent(@NonNull String eventName) {
        super(eventName);
    }

    T setTab(LeaderboardCategory trendingTab) {
        putAttribute("tab", trendingTab.getLogsMarker());
        // The unchecked cast holds only because each subclass passes itself as T.
        return (T) this;
    }
}

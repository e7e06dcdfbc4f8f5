/*
 * Event "leaderboards_stream_view" carrying only the category tab.
 */
package io.wondrous.sns.leaderboard.tracking;

public class StreamViewEvent extends BaseLeaderboardEvent<StreamViewEvent> {

    public StreamViewEvent() {
        super("leaderboards_stream_view");
    }
}

/*
 * Event "leaderboards_refreshed" carrying only the category tab.
 */
package io.wondrous.sns.leaderboard.tracking;

public class RefreshedEvent extends BaseLeaderboardEvent<RefreshedEvent> {

    public RefreshedEvent() {
        super("leaderboards_refreshed");
    }
}

/*
 * Analytics event "leaderboards_favorite", carrying the category tab and whether the entry was
 * favorited.
 */
package io.wondrous.sns.leaderboard.tracking;

public class FavoriteEvent extends BaseLeaderboardEvent<FavoriteEvent> {

    public FavoriteEvent() {
        super("leaderboards_favorite");
    }

    void setFavorited(boolean favorited) {
        putAttribute("favorited", favorited);
    }
}

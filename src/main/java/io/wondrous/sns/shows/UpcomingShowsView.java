/*
 * Callbacks the presenter and its observers use to update the screen; UpcomingShowsFragment
 * implements them.
 */
package io.wondrous.sns.shows;

import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

public interface UpcomingShowsView {

    void showEmptyState();
    void showUpcomingShows(List<UpcomingShow> upcomingShows);
    void showError(String error);

    void openProfile(String followedUserId);
    void openLeaderboard(String broadcastId);

    void showLoading();

    void onShowUpdated(UpcomingShow show);
}

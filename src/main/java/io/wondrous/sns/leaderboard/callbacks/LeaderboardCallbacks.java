/*
 * Receives leaderboard fragments as they attach; the two methods take the two different
 * LeaderboardFragment classes.
 */
package io.wondrous.sns.leaderboard.callbacks;

import io.wondrous.sns.leaderboard.presenter.LeaderboardFragment;

public interface LeaderboardCallbacks {

    void registerPresenter(LeaderboardFragment fragment);

    void registerFragment(io.wondrous.sns.leaderboard.ui.LeaderboardFragment fragment);
}

/*
 * Handles the result of an unfollow started from the leaderboard. On true, the shared details lose
 * their followed flag and the view updates header and rows through onUserFollowed; false or null
 * changes nothing.
 */
package io.wondrous.sns.leaderboard.presenter;

import com.meetme.utils.rxjava.SimpleObserver;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;

class UnfollowSubscriber extends SimpleObserver<Boolean> {

    final LeaderboardPresenter presenter;
    final SnsLeaderboardsUserDetails details;

    UnfollowSubscriber(LeaderboardPresenter presenter, SnsLeaderboardsUserDetails details) {
        this.presenter = presenter;
        this.details = details;
    }

    @Override
    public void onNext(Boolean success) {
        if (Boolean.TRUE.equals(success)) {
            details.setFollowed(false);
            presenter.view.onUserFollowed(details);
        }
    }
}

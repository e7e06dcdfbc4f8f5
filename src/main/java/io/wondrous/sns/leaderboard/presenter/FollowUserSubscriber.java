/*
 * Marks a leaderboard entry as followed once the follow request succeeds, then passes that same
 * entry to the presenter's view so its row can update.
 */
package io.wondrous.sns.leaderboard.presenter;

import com.meetme.utils.rxjava.SimpleObserver;

import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;

/**
 * Marks the user as followed once the follow request succeeds
 */
class FollowUserSubscriber extends SimpleObserver<SnsFollow> {

    final LeaderboardPresenter owner;
    final SnsLeaderboardsUserDetails details;

    FollowUserSubscriber(LeaderboardPresenter controller, SnsLeaderboardsUserDetails details) {
        super();
        this.owner = controller;
        this.details = details;
    }

    @Override
    public void onNext(SnsFollow followed) {
        // The flag is set before the view is called, so the view receives the entry already marked
        // as followed.
        details.setFollowed(true);
        owner.view.onUserFollowed(details);

    }
}

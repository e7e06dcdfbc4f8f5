package io.wondrous.sns.leaderboard.presenter;

import com.meetme.utils.rxjava.SimpleObserver;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;

import java.util.List;

/**
 * Subscriber to load next leaderboard pages
 */
class LeaderboardMoreSubscriber extends SimpleObserver<List<SnsLeaderboardsUserDetails>> {

    /**
     * Presenter whose view receives each appended page.
     */
    final LeaderboardPresenter owner;

    LeaderboardMoreSubscriber(LeaderboardPresenter controller, f.b.w subscriber) {
        super(subscriber);
        owner = controller;
    }

    @Override
    public void onNext(List<SnsLeaderboardsUserDetails> leaderboardLists) {
        // Later pages are appended as-is, with no empty check and no top-user split, unlike the
        // first page.
        owner.view.appendUsers(leaderboardLists);
    }
}

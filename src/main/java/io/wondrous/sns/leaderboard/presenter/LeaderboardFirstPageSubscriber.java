/*
 * Renders the result of a first-page leaderboard load. An empty list shows the empty state.
 * Otherwise the view is cleared, the first entry becomes the top user, the model's current user is
 * shown, the remaining entries fill the list, and loading is hidden. The presenter splits errors
 * into connection errors and other errors.
 */
package io.wondrous.sns.leaderboard.presenter;

import com.meetme.utils.rxjava.SimpleObserver;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;

import java.util.List;

/**
 * Subscriber that listens to first page load changes
 */
class LeaderboardFirstPageSubscriber extends SimpleObserver<List<SnsLeaderboardsUserDetails>> {

    final LeaderboardPresenter owner;

    LeaderboardFirstPageSubscriber(LeaderboardPresenter controller) {
        super();
        this.owner = controller;
    }
    @Override
    public void onNext(List<SnsLeaderboardsUserDetails> leaderboardLists) {
        if (leaderboardLists.isEmpty()) {
            owner.view.showEmptyState();
        } else {
            owner.view.clearUsers();
            owner.view.setTopUser(leaderboardLists.get(0));
            owner.view.showCurrentUser(owner.model.getCurrentUser());

            // Example: a list of three entries shows entries two and three as remaining users,
            // while a list of one hides that section.
            if (leaderboardLists.size() > 1) {
                owner.view.showRemainingUsers(leaderboardLists.subList(1, leaderboardLists.size()));
            } else {
                owner.view.hideRemainingUsers();
            }

            owner.view.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The error is classified by its cause when it wraps one, else by the error itself.
        if (owner.isConnectionError(e.getCause() != null ? e.getCause() : e)) {
            owner.view.showConnectionError();
        } else {
            owner.view.showError();
        }
    }
}

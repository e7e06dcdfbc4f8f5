/*
 * Handles leaderboard pages after the first. Each page received is appended to the view's list.
 * Errors and completion are forwarded to the emitter given at construction, so whoever waits on it
 * learns when the page load has ended.
 */
package io.wondrous.sns.leaderboard.presenter;

import com.meetme.utils.rxjava.SimpleObserver;

import io.reactivex.ObservableEmitter;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;

import java.util.List;

/**
 * Subscriber to load next leaderboard pages
 */
class LeaderboardMoreSubscriber extends SimpleObserver<List<SnsLeaderboardsUserDetails>> {

    final LeaderboardPresenter owner;

    /**
     * Ends the load-more request when the page load ends.
     */
    private final ObservableEmitter<Object> emitter;

    LeaderboardMoreSubscriber(LeaderboardPresenter controller, ObservableEmitter<Object> subscriber) {
        emitter = subscriber;
        owner = controller;
    }

    @Override
    public void onError(Throwable e) {
        // The superclass handler is not called, so the error reaches only the emitter.
        emitter.onError(e);
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
    }

    @Override
    public void onNext(List<SnsLeaderboardsUserDetails> leaderboardLists) {
        owner.view.appendUsers(leaderboardLists);
    }
}

/*
 * Sits between the leaderboard view and its source. Each request subscribes a subscriber that
 * reports back to the view, and every subscription goes into one CompositeDisposable that reload
 * clears. The first page always comes after a source reset, and later pages go through attach,
 * which the load-more callback calls.
 */
package io.wondrous.sns.leaderboard.presenter;

import com.meetme.utils.rxjava.SimpleObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsUserDetails;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

class LeaderboardPresenter implements LeaderboardController {

    final LeaderboardView view;
    final LeaderboardSource model;
    /**
     * Owns every subscription made here. clear disposes them all but leaves the container usable
     * for new ones.
     */
    private final CompositeDisposable disposables;

    LeaderboardPresenter(LeaderboardView view, LeaderboardSource model) {
        this.view = view;
        this.model = model;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void showLoading() {
        // Same as hideLoading: reset the source and fetch the first page.
        hideLoading();
    }

    @Override
    public void hideLoading() {
        // The source is reset before the fetch, and the result goes to
        // LeaderboardFirstPageSubscriber rather than the subscriber for later pages.
        model.reset();

        Disposable loadingSubscriber = model.fetchLeaderboardPage()
            .subscribeWith(new LeaderboardFirstPageSubscriber(this));
        disposables.add(loadingSubscriber);
    }

    @Override
    public void addUser(SnsLeaderboardsUserDetails details) {
        // The request uses the user's object id, and FollowUserSubscriber keeps the details so it
        // can report back.
        Disposable addSubscriber = model.followUser(details.userDetails().getUser().getObjectId())
            .subscribeWith(new FollowUserSubscriber(this, details));
        disposables.add(addSubscriber);
    }

    @Override
    public void removeUser(SnsLeaderboardsUserDetails details) {
        Disposable removeSubscriber = model.unfollowUser(details.userDetails().getUser().getObjectId())
            .subscribeWith(new UnfollowSubscriber(this, details));
        disposables.add(removeSubscriber);
    }

    @Override
    public void reload() {
        disposables.clear();
    }

    @Override
    public void showUserProfile(SnsUserDetails userDetails) {
        view.showUserProfile(userDetails);
    }

    @Override
    public void hideUserProfile(SnsUserDetails details) {
        // An empty broadcast list or any error falls back to the profile; otherwise the broadcasts
        // open.
        Disposable fetchActiveBroadcastsSubscription = model.fetchActiveBroadcasts(details.getUser().getObjectId()).subscribe(videos -> {
            if (videos.isEmpty()) {
                view.showUserProfile(details);
            } else {
                view.showBroadcasts(videos);
            }
        }, throwable -> view.showUserProfile(details));
        disposables.add(fetchActiveBroadcastsSubscription);
    }

    @Override
    public boolean attach(io.reactivex.ObservableEmitter<Object> dispose) {
        // Returns true when another page was requested and false when the source has none left;
        // the emitter goes to LeaderboardMoreSubscriber.
        if (model.hasMore()) {
            Disposable subscriber = model.fetchLeaderboardPage()
                .subscribeWith(new LeaderboardMoreSubscriber(this, dispose));
            disposables.add(subscriber);
            return true;
        }
        return false;
    }

    @Override
    public void followUser(String userId) {
        // The result is ignored, so nothing on screen changes.
        disposables.add(model.followUser(userId).subscribeWith(new SimpleObserver<>()));
    }

    @Override
    public void unfollowUser(String userId) {
        disposables.add(model.unfollowUser(userId).subscribeWith(new SimpleObserver<>()));
    }

    @Override
    public void dispose() {
        // Shows progress on the view, then fetches the first page again.
        view.showProgress();
        hideLoading();
    }

    /**
     * Only socket timeouts, unknown hosts and refused connections count; any other throwable, null
     * included, yields false.
     */
    boolean isConnectionError(Throwable throwable) {
        return throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException || throwable instanceof ConnectException;
    }
}

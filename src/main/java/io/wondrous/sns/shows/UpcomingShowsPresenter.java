/*
 * Runs each screen request the same way: it shows loading, subscribes an observer to a Single from
 * the repository API, and adds the subscription to one CompositeDisposable. The observers reach
 * the view through the package-visible view field, so results go straight to the screen. dispose
 * cancels all pending requests at once.
 */
package io.wondrous.sns.shows;

import io.reactivex.disposables.CompositeDisposable;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.UpcomingShow;

/* Lifecycle glossary:
 *
 * create instance -> load() -> view.showLoading()
 * success: view.showUpcomingShows() ends loading
 * error: view.showError() ends loading
 * empty: view.showEmptyState() ends loading
 *
 * dispose -> unsubscribe from RX
 *
*/
class UpcomingShowsPresenter implements UpcomingShowsPresenterView {

    final UpcomingShowsView view;
    private final UpcomingShowsRepositoryApi repository;

    /**
     * dispose only clears this, never disposes it, so requests made afterwards are still tracked.
     */
    private final CompositeDisposable disposables;

    UpcomingShowsPresenter(UpcomingShowsView view, UpcomingShowsRepositoryApi repository) {
        this.view = view;
        this.repository = repository;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Same as a refresh: it shows loading and fetches again.
     */
    public void load() {
        fetchUpcomingShows();
    }

    public void dispose() {
        disposables.clear();
    }

    public void fetchUpcomingShows() {
        view.showLoading();
        UpcomingShowsObserver observer = new UpcomingShowsObserver(this);
        repository.fetchUpcomingShows()
                .subscribe(observer);
        disposables.add(observer);
    }

    public void unfollow(UpcomingShow show) {
        // The spinner started here is stopped by the view's onShowUpdated or showError.
        view.showLoading();
        UnfollowObserver observer = new UnfollowObserver(this, show);
        repository.unfollow(show)
                .subscribe(observer);
        disposables.add(observer);
    }

    public void follow(UpcomingShow show) {
        view.showLoading();
        FollowObserver observer = new FollowObserver(this, show);
        repository.follow(show)
                .subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Tracked like the other requests, so dispose cancels a pending broadcast lookup.
     */
    public void openVideoOrShows(SnsUserDetails selectedUser) {
        // No live broadcast opens the profile, otherwise the first active video's leaderboard.
        // Errors are ignored here.
        disposables.add(repository.fetchActiveBroadcastByUser(selectedUser.getUser().getObjectId())
                .subscribe(videosObserver -> {
                    if (videosObserver.isEmpty()) {
                        openProfile(selectedUser.getUser().getObjectId());
                    } else {
                        view.openLeaderboard(videosObserver.get(0).getObjectId());
                    }
                }, throwable -> {
                }));
    }

    /**
     * Plain delegate to the view.
     */
    public void openProfile(String selectedUserId) {
        view.openProfile(selectedUserId);
    }
}

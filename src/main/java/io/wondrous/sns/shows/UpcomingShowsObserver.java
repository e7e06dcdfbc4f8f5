/*
 * Delivers a fetched list of upcoming shows to the presenter's view, choosing between showing the
 * list and the empty state; errors show their localized message.
 */
package io.wondrous.sns.shows;

import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;
import io.reactivex.observers.DisposableSingleObserver;

class UpcomingShowsObserver extends DisposableSingleObserver<List<UpcomingShow>> {

    final UpcomingShowsPresenter presenter;

    UpcomingShowsObserver(UpcomingShowsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<UpcomingShow> upcomingShows) {
        // An empty result shows the empty view but leaves any previously set adapter items in
        // place.
        if (!upcomingShows.isEmpty()) {
            presenter.view.showUpcomingShows(upcomingShows);
        } else {
            presenter.view.showEmptyState();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showError(e.getLocalizedMessage());
    }
}

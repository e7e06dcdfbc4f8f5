/*
 * Handles an unfollow request for one show: a true result clears the followed flag and redraws the
 * show, and an error shows its localized message.
 */
package io.wondrous.sns.shows;

import io.wondrous.sns.data.model.UpcomingShow;
import io.reactivex.observers.DisposableSingleObserver;

class UnfollowObserver extends DisposableSingleObserver<Boolean> {
    final UpcomingShowsPresenter presenter;
    final UpcomingShow show;

    UnfollowObserver(UpcomingShowsPresenter presenter, UpcomingShow show) {
        this.presenter = presenter;
        this.show = show;
    }

    @Override
    public void onSuccess(Boolean success) {
        // Boolean.TRUE.equals treats false and null alike: in both cases the show stays followed
        // and the view is not updated.
        if (Boolean.TRUE.equals(success)) {
            show.setFollowed(false);
            presenter.view.onShowUpdated(show);
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showError(e.getLocalizedMessage());
    }
}

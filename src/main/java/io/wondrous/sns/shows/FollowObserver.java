/*
 * Handles a follow request for one show. On success it marks the show as followed and asks the
 * presenter's view to redraw it. On error it shows the error's localized message.
 */
package io.wondrous.sns.shows;

import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.UpcomingShow;
import io.reactivex.observers.DisposableSingleObserver;

class FollowObserver extends DisposableSingleObserver<SnsFollow> {
    final UpcomingShowsPresenter presenter;
    final UpcomingShow show;

    FollowObserver(UpcomingShowsPresenter presenter, UpcomingShow show) {
        this.presenter = presenter;
        this.show = show;
    }

    @Override
    public void onSuccess(SnsFollow snsFollow) {
        // The local flag changes only after the request succeeds.
        show.setFollowed(true);
        presenter.view.onShowUpdated(show);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showError(e.getLocalizedMessage());
    }
}

/*
 * Declares two visit callbacks: one takes the shows activity for the header, the other the
 * upcoming-shows fragment.
 */
package io.wondrous.sns.upcomingshows.callbacks;

import io.wondrous.sns.shows.ShowsActivity;
import io.wondrous.sns.shows.UpcomingShowsFragment;

public interface ViewHolderCallbacks {

    void visitHeader(ShowsActivity activity);

    void visitShow(UpcomingShowsFragment upcomingShowsFragment);
}

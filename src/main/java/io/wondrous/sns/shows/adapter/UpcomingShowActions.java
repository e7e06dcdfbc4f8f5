/*
 * Receives clicks on an upcoming show's row and its follow button.
 */
package io.wondrous.sns.shows.adapter;

import io.wondrous.sns.data.model.UpcomingShow;

public interface UpcomingShowActions {

    void onShowClicked(UpcomingShow show);

    void onFollowClicked(UpcomingShow show);
}

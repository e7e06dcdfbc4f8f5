/*
 * Loads the list of upcoming shows as a single deferred result.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;

import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

public interface UpcomingShowsRepository {

    Single<List<UpcomingShow>> getUpcomingShows();
}

/*
 * The four Single-returning operations the presenter needs, so it can work against
 * UpcomingShowsDataSource or another implementation.
 */
package io.wondrous.sns.shows;

import io.reactivex.Single;

import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

interface UpcomingShowsRepositoryApi {

    Single<List<UpcomingShow>> fetchUpcomingShows();

    Single<SnsFollow> follow(UpcomingShow show);

    Single<Boolean> unfollow(UpcomingShow show);

    Single<List<SnsVideo>> fetchActiveBroadcastByUser(String userId);
}

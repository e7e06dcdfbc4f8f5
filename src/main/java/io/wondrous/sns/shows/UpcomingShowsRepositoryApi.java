package io.wondrous.sns.shows;

import f.b.D;

import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

/**
 * Data operations the presenter needs, as single-result async streams.
 */
interface UpcomingShowsRepositoryApi {

    D<List<UpcomingShow>> fetchUpcomingShows();

    D<SnsFollow> follow(UpcomingShow show);

    D<Boolean> unfollow(UpcomingShow show);

    D<List<SnsVideo>> fetchActiveBroadcastByUser(String userId);
}

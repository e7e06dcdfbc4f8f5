package io.wondrous.sns.shows;

import f.b.D;
import f.b.a.b.b_2;

import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

/**
 * Wraps the repositories so every call subscribes off the main thread and delivers results on the
 * main thread.
 */
class UpcomingShowsDataSource implements UpcomingShowsRepositoryApi {

    private final UpcomingShowsRepository upcomingShowsRepository;
    private final VideoRepository videoRepository;
    private final FollowRepository followRepository;

    UpcomingShowsDataSource(UpcomingShowsRepository upcomingShowsRepository,
                            VideoRepository videoRepository,
                            FollowRepository followRepository) {
        this.upcomingShowsRepository = upcomingShowsRepository;
        this.videoRepository = videoRepository;
        this.followRepository = followRepository;
    }

    @Override
    public D<List<UpcomingShow>> fetchUpcomingShows() {
        return upcomingShowsRepository.getUpcomingShows()
                .b(f.b.j.b_2.b())
                .a(b_2.a());
    }

    @Override
    public D<Boolean> unfollow(UpcomingShow show) {
        // Needs non-null user details and user; a null show throws before subscribing.
        return followRepository.unfollowUser(show.getUserDetails().getUser().getObjectId())
                .b(f.b.j.b_2.b())
                .a(b_2.a());
    }

    @Override
    public D<SnsFollow> follow(UpcomingShow show) {
        // Follows with null for the two extra arguments.
        return followRepository.followUser(show.getUserDetails().getUser().getObjectId(), null, null)
                .b(f.b.j.b_2.b())
                .a(b_2.a());
    }

    @Override
    public D<List<SnsVideo>> fetchActiveBroadcastByUser(String userId) {
        return videoRepository.getActiveBroadcastByUser(userId)
                .b(f.b.j.b_2.b())
                .a(b_2.a());
    }
}

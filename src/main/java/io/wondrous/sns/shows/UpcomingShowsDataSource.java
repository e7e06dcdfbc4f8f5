/*
 * Adapts the upcoming-shows, follow and video repositories to UpcomingShowsRepositoryApi. Each
 * request runs on the io scheduler and delivers its result on the Android main thread, so the
 * presenter's observers can update views directly.
 */
package io.wondrous.sns.shows;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;
import io.reactivex.schedulers.Schedulers;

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
    public Single<List<UpcomingShow>> fetchUpcomingShows() {
        return upcomingShowsRepository.getUpcomingShows()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Boolean> unfollow(UpcomingShow show) {
        // The target is the show's host user, reached through getUserDetails().getUser(); a null
        // anywhere in that chain throws NullPointerException here, before a Single exists.
        return followRepository.unfollowUser(show.getUserDetails().getUser().getObjectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<SnsFollow> follow(UpcomingShow show) {
        // Passes null for both extra followUser arguments.
        return followRepository.followUser(show.getUserDetails().getUser().getObjectId(), null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<SnsVideo>> fetchActiveBroadcastByUser(String userId) {
        // The presenter treats an empty list from this call as "not live".
        return videoRepository.getActiveBroadcastByUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

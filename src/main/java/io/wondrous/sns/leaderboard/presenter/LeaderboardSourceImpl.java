/*
 * Backs one leaderboard category with the leaderboard, follow and video repositories. Pages are
 * fetched by offset. Each mapped page advances the offset by its size, records whether the total
 * has been reached, and keeps the latest current-user entry, so hasMore and getCurrentUser reflect
 * the last page mapped. The period is read from the host on every fetch. Every network call runs
 * on the IO scheduler and delivers on the Android main thread.
 */
package io.wondrous.sns.leaderboard.presenter;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.leaderboard.LeaderboardCategory;
import io.wondrous.sns.leaderboard.LeaderboardTab;
import io.wondrous.sns.leaderboard.response.LeaderboardUsersResponse;

import java.util.List;

/**
 * Encapsulates repository interactions for a leaderboard tab.
 */
class LeaderboardSourceImpl implements LeaderboardSource {

    private final LeaderboardRepository leaderboardRepository;

    private final VideoRepository videoRepository;

    private final FollowRepository followRepository;
    private final BaseHostAppConfig config;

    private final LeaderboardCategory type;

    /**
     * This is the count of entries received so far; it is sent as the paging offset and grows in
     * the map step.
     */
    private int offset = 0;

    private LeaderboardFragment.LeaderboardHost fragment;

    /**
     * It starts true, so a first page is assumed to exist before any response arrives.
     */
    private boolean hasMoreData = true;
    /**
     * It stays null until a response carries a user; a later response without one keeps the
     * previous value.
     */
    private SnsLeaderboardsUserDetails currentUser;

    LeaderboardSourceImpl(
            BaseHostAppConfig config,
            LeaderboardRepository leaderboardRepository,
            VideoRepository videoRepository,
            FollowRepository followRepository,
            LeaderboardCategory type,
            LeaderboardFragment.LeaderboardHost fragment
    ) {
        this.config = config;
        this.leaderboardRepository = leaderboardRepository;
        this.videoRepository = videoRepository;
        this.followRepository = followRepository;
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public io.reactivex.Observable<List<SnsLeaderboardsUserDetails>> fetchLeaderboardPage() {
        // The period is read on each call, so a period change in the host applies to the next
        // fetch.
        final LeaderboardTab period = fragment.getLeaderboardType();

        return leaderboardRepository
                .getLeaderboard(type.type(), period.period(), offset)

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

                .map(LeaderboardUsersResponse::new)
                .map(response -> {
                    // The fields change in map, after observeOn, so they are updated on the main
                    // thread. Example: with offset 0, a page of 20 and a total of 45, offset
                    // becomes 20 and hasMoreData stays true. After pages of 20 and 5, offset is 45
                    // and hasMoreData becomes false.
                    offset += response.getUserList().size();

                    hasMoreData = offset < response.getTotal();
                    if (response.getUser() != null) {
                        currentUser = response.getUser();
                    }

                    return response.getUserList();
                });
    }

    @Override
    public io.reactivex.Observable<SnsFollow> followUser(String userId) {
        // getLeaderboardName runs before the repository call, so a category it rejects throws from
        // followUser itself rather than inside the stream.
        return followRepository.followUser(userId, getLeaderboardName(), null)
                .toObservable()

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public io.reactivex.Observable<Boolean> unfollowUser(String userId) {
        return followRepository.unfollowUser(userId)
                .toObservable()

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public io.reactivex.Observable<List<SnsVideo>> fetchActiveBroadcasts(String userId) {
        return videoRepository.getActiveBroadcastByUser(userId)
                .toObservable()

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public boolean hasMore() {
        return hasMoreData;
    }

    @Override
    public SnsLeaderboardsUserDetails getCurrentUser() {
        return currentUser;
    }

    @Override
    public void reset() {
        // Only the offset is rewound; hasMoreData and currentUser keep their values until the next
        // page is mapped.
        offset = 0;
    }

    private String getLeaderboardName() {
        // The name depends on both the streamer-profile setting and the category. Any category
        // other than MOST_POPULAR or TOP_DIAMONDS throws IllegalArgumentException.
        if (config.isStreamerProfileAllowed()) {
            switch (type) {
                case MOST_POPULAR:
                    return "streamer_profile_most_popular_leaderboard";
                case TOP_DIAMONDS:
                    return "streamer_profile_top_diamonds_leaderboard";
                default:
                    throw new IllegalArgumentException("We not support leaderboard type: " + type);
            }
        } else {
            switch (type) {
                case MOST_POPULAR:
                    return "most_popular";
                case TOP_DIAMONDS:
                    return "top_diamonds";
                default:
                    throw new IllegalArgumentException("We not support leaderboard type: " + type);
            }
        }
    }
}

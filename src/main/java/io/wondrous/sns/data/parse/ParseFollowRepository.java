/*
 * Adapts the Parse follow API to FollowRepository. Most results pass straight through; only the
 * follow record, the follower lists and the counts are converted. No method here converts errors,
 * so API failures reach subscribers as raised.
 */
package io.wondrous.sns.data.parse;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.api.parse.response.FollowerBlastResponse;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsFollowCounts;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.parse.converters.ParseConverter;

public class ParseFollowRepository implements FollowRepository {

    private final ParseFollowApi mFollowApi;
    private final ParseConverter mConverter;

    public ParseFollowRepository(ParseConverter converter, ParseFollowApi followApi) {
        mFollowApi = followApi;
        mConverter = converter;
    }

    @Override
    public Single<FollowerBlastResponse> canSendFollowersBlast() {
        return mFollowApi.canSendFollowersBlast();
    }

    @Override
    public Single<Boolean> unfollowUser(@NonNull String videoId) {
        return mFollowApi.unfollowUser(videoId);
    }

    @Override
    public Single<SnsFollow> followUser(@NonNull String userId, String username, String profilePhoto) {
        // The user name and photo are forwarded with the id, and the returned Parse follow record
        // is converted to SnsFollow.
        return mFollowApi.followUser(userId, username, profilePhoto)
            .map(mConverter::convert);
    }

    @Override
    public Single<Boolean> isFollowing(@NonNull String userId) {
        return mFollowApi.isFollowing(userId);
    }

    @Override
    public Single<PaginatedCollection<SnsUserDetails>> getBroadcastFollowers(String videoId, int limit) {
        // The converter rewrites the raw map first, then PaginatedCollection reads its items from
        // the "users" entry.
        return mFollowApi.getBroadcastFollowers(videoId, limit)
                .map(map -> new PaginatedCollection<>(mConverter.convertFollowersMap(map), "users"));
    }

    @Override
    public Single<PaginatedCollection<SnsUserDetails>> getFollowingBroadcasters(String cursor, int limit) {
        // Same conversion as the follower list, but paged by cursor instead of by video.
        return mFollowApi.getFollowingBroadcasters(cursor, limit)
                .map(map -> new PaginatedCollection<>(mConverter.convertFollowersMap(map), "users"));
    }

    @Override
    public Single<SnsFollowCounts> getFollowCounts() {
        return mFollowApi.getFollowCounts()
                .map(parsecounters -> new SnsFollowCounts(parsecounters.followers, parsecounters.following));
    }

    @Override
    public Single<Boolean> sendFollowersBlast(@NonNull String videoId) {
        return mFollowApi.sendFollowersBlast(videoId);
    }
}

/*
 * Declares follow operations as single-result reactive calls: checking and changing whether a user
 * is followed, reading follow counts, paging through followed broadcasters and followers with a
 * cursor and page size, and sending a followers blast for a broadcast or checking whether one may
 * be sent.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.response.FollowerBlastResponse;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsFollowCounts;
import io.wondrous.sns.data.model.SnsUserDetails;

public interface FollowRepository {

    Single<Boolean> isFollowing(@NonNull String otherUserId);

    Single<SnsFollowCounts> getFollowCounts();

    Single<PaginatedCollection<SnsUserDetails>> getFollowingBroadcasters(String cursor, int pageSize);

    Single<PaginatedCollection<SnsUserDetails>> getBroadcastFollowers(String cursor, int pageSize);

    /**
     * Here pageSize is a String, while the two paging methods above take an int.
     */
    Single<SnsFollow> followUser(@NonNull String otherUserId, String cursor, String pageSize);

    Single<Boolean> unfollowUser(@NonNull String followingId);

    Single<Boolean> sendFollowersBlast(@NonNull String broadcastId);

    Single<FollowerBlastResponse> canSendFollowersBlast();
}

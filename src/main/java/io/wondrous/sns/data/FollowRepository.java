package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import f.b.D;

import io.wondrous.sns.api.parse.response.FollowerBlastResponse;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsFollowCounts;
import io.wondrous.sns.data.model.SnsUserDetails;

/**
 * Follow relations and follower blasts for the current user.
 */
public interface FollowRepository {

    D<Boolean> isFollowing(@NonNull String otherUserId);

    D<SnsFollowCounts> getFollowCounts();

    D<PaginatedCollection<SnsUserDetails>> getFollowingBroadcasters(String cursor, int pageSize);

    D<PaginatedCollection<SnsUserDetails>> getBroadcastFollowers(String cursor, int pageSize);

    /**
     * Unlike the paging getters, pageSize here is a string.
     */
    D<SnsFollow> followUser(@NonNull String otherUserId, String cursor, String pageSize);

    D<Boolean> unfollowUser(@NonNull String followingId);

    D<Boolean> sendFollowersBlast(@NonNull String broadcastId);

    D<FollowerBlastResponse> canSendFollowersBlast();
}

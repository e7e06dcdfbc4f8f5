/*
 * Wraps the follow-related cloud functions of the Parse backend as RxJava Singles. Each call is
 * built with ParseRequest.function, given its parameters and run through the shared injected
 * ParseClient. Most calls send FOLLOW_TYPE as the type parameter. Follow and unfollow results also
 * touch the Parse local datastore: a returned follow object is pinned, and a confirmed unfollow
 * starts an asynchronous query that unpins the matching local follow records. Counts and blast
 * eligibility are wrapped into model objects with map, while paged lists come back as raw maps.
 */
package io.wondrous.sns.api.parse;

import androidx.annotation.NonNull;

import bolts.Continuation;
import bolts.Task;

import com.parse.Hoist;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.model.ParseSnsFollow;
import io.wondrous.sns.api.parse.model.ParseSnsFollowCounts;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.FollowerBlastResponse;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseFollowApi {

    /**
     * Public so ParseProfileApi can send the same value as followType in its mini-profile
     * requests.
     */
    public static final String FOLLOW_TYPE = "SNSVideo";
    private static final String KEY_COLLECTION_USERS = "users";
    private static final String TAG = ParseFollowApi.class.getSimpleName();

    /**
     * Shared client that every request in this class runs through via single.
     */
    private final ParseClient mParseClient;

    @Inject
    public ParseFollowApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    /**
     * Pinning runs in doOnSuccess, so the follow object is stored locally only after the server
     * call succeeds, and a failed call leaves the datastore unchanged. The pin runs in the
     * background, and its Task is discarded, so it neither delays nor alters the emitted follow.
     * flow and storyId go through paramOpt, unlike the followee and type, which use param.
     */
    public Single<ParseSnsFollow> followUser(@NonNull String userId, String flow, String storyId) {
        return ParseRequest.<ParseSnsFollow>function("sns-follow:follow")
                .param("followee", userId)
                .param("type", FOLLOW_TYPE)
                .paramOpt("reference", flow)
                .paramOpt("sourceItemId", storyId)
                .single(mParseClient)
                .doOnSuccess(ParseObject::pinInBackground);
    }

    /**
     * Local removal happens only when the server returns exactly TRUE; false or a null result
     * leaves the pinned record in place. The removal Task is started but not awaited, so a failure
     * while unpinning is not reported to the subscriber.
     */
    public Single<Boolean> unfollowUser(@NonNull String userId) {
        return ParseRequest.<Boolean>function("sns-follow:unfollow")
                .param("followee", userId)
                .param("type", FOLLOW_TYPE)
                .single(mParseClient)
                .doOnSuccess(result -> {
                    if (Boolean.TRUE.equals(result)) {
                        removeLocalFollow(userId, FOLLOW_TYPE);
                    }
                });
    }

    /**
     * A server-only check; the local datastore is not consulted.
     */
    public Single<Boolean> isFollowing(@NonNull String userId) {
        return ParseRequest.<Boolean>function("sns-follow:isFollowing")
                .param("followee", userId)
                .param("type", FOLLOW_TYPE)
                .single(mParseClient);
    }

    /**
     * The server's raw map is turned into ParseSnsFollowCounts by map, and errors from the call
     * pass through unchanged.
     */
    public Single<ParseSnsFollowCounts> getFollowCounts() {
        return ParseRequest.<Map<String, Object>>function("sns-follow:getFollowCounts")
                .param("type", FOLLOW_TYPE)
                .single(mParseClient)
                .map(ParseSnsFollowCounts::new);
    }

    /**
     * score and pageSize are passed through unchanged, and the map comes back unconverted, unlike
     * getFollowCounts.
     */
    public Single<Map<String, Object>> getFollowingBroadcasters(String score, int pageSize) {
        return ParseRequest.<Map<String, Object>>function("sns-follow:getFollowingWithUserDetails")
                .param("type", FOLLOW_TYPE)
                .param("score", score)
                .param("pageSize", pageSize)
                .single(mParseClient);
    }

    /**
     * Same request shape as getFollowingBroadcasters; only the cloud function name differs.
     */
    public Single<Map<String, Object>> getBroadcastFollowers(String score, int pageSize) {
        return ParseRequest.<Map<String, Object>>function("sns-follow:getFollowersWithUserDetails")
                .param("type", FOLLOW_TYPE)
                .param("score", score)
                .param("pageSize", pageSize)
                .single(mParseClient);
    }

    public Single<Boolean> sendFollowersBlast(@NonNull String message) {
        return ParseRequest.<Boolean>function("sns-follow:sendFollowersBlast")
                .param("message", message)
                .single(mParseClient);
    }

    /**
     * Takes no parameters and wraps the returned map into FollowerBlastResponse.
     */
    public Single<FollowerBlastResponse> canSendFollowersBlast() {
        return ParseRequest.<Map<String, Object>>function( "sns-follow:canSendFollowersBlast")
                .single(mParseClient)
                .map(FollowerBlastResponse::new);
    }

    // Unpins the current user's locally stored follow of the given user.
    private static Task<Void> removeLocalFollow(String userId, String followType) {
        // Chains three asynchronous steps with onSuccessTask: fetch the current user, query the
        // local datastore, then unpin the results. If a step fails, the later steps are skipped
        // and the returned task carries that failure.
        return Hoist.getCurrentUserAsync().onSuccessTask(
                (Continuation<ParseUser, Task<List<ParseSnsFollow>>>) task -> {
                    final ParseQuery<ParseSnsFollow> query = ParseQuery.getQuery(ParseSnsFollow.class);
                    // Restricts the query to objects pinned on the device, so only follows pinned
                    // earlier, for example by followUser, can be found.
                    query.fromLocalDatastore();
                    query.whereEqualTo("follower", task.getResult());
                    query.whereEqualTo("type", FOLLOW_TYPE);
                    // createWithoutData builds a pointer from the id alone, so the followee is
                    // matched by object id without loading the user.
                    query.whereEqualTo("followee", ParseObject.createWithoutData(ParseUser.class, userId));
                    return query.findInBackground();
                }).onSuccessTask(
                task -> {
                    // Unpins every matching follow found, including duplicates if several were
                    // pinned.
                    return ParseObject.unpinAllInBackground(task.getResult());
                }
        );
    }
}

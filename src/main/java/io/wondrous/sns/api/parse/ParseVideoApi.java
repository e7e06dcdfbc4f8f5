/*
 * Client-side wrapper over the server's live-video cloud functions. Each public method builds a
 * `ParseRequest.function` call named "sns-video:...", attaches arguments with `param`, `paramOpt`
 * or `params`, and runs it through the one injected `ParseClient`, returning an RxJava `Single`.
 * The client is the only state, and no method here depends on another having been called first.
 * Feed queries (new, trending, nearby, following, favorite) go through private builders that
 * return the raw result map; the public `...Observable` variants convert that with `toObservable`,
 * while the deprecated variants hand back the `Single` itself. Filters are handled two ways: the
 * new, trending and nearby feeds send either the filter params or a `useStoredFilters` flag, while
 * marquee and chat suggestions send filter params only when filters are given.
 */
package io.wondrous.sns.api.parse;

import android.location.Location;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.request.ParseFunctionRequest;
import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseVideoApi {

    public static final String KEY_COLLECTION_BROADCASTS = "broadcasts";
    public static final String KEY_COLLECTION_BROADCAST_VIEWERS = "broadcastViewers";

    /**
     * Set once by the constructor and never reassigned; every request in this class is executed
     * through it.
     */
    private final ParseClient mParseClient;

    @Inject
    public ParseVideoApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    /**
     * `score` and `pageSize` are sent unchanged, and `source` is sent under the key "experiments",
     * not "source".
     */
    private Single<Map<String, Object>> getNewBroadcastsAsMap(String score, int pageSize, String source, ParseSearchFilters filters) {
        ParseFunctionRequest request = ParseRequest.function("sns-video:getNewBroadcasts")
                .param("score", score)
                .param("pageSize", pageSize)
                .paramOpt("experiments", source);

        // Exactly one of the two is sent: the map from `toParams()` is merged into the request
        // when filters exist, otherwise `useStoredFilters=true` is added instead.
        if (filters != null) {
            request.params(filters.toParams());
        } else {
            request.param("useStoredFilters", true);
        }

        return request.single(mParseClient);
    }

    /**
     * Same shape as the new-broadcasts builder, differing only in the function name, so a change
     * to filter handling in one should be mirrored here and in the nearby builder.
     */
    private Single<Map<String, Object>> getTrendingBroadcastsAsMap(String score, int pageSize, String source, ParseSearchFilters filters) {
        ParseFunctionRequest request = ParseRequest.function("sns-video:getTrendingBroadcasts")
                .param("score", score)
                .param("pageSize", pageSize)
                .paramOpt("experiments", source);

        if (filters != null) {
            request.params(filters.toParams());
        } else {
            request.param("useStoredFilters", true);
        }

        return request.single(mParseClient);
    }

    /**
     * Adds coordinates to the feed request; with a null location both latitude and longitude are
     * given to `paramOpt` as null, while a real location sends its `getLatitude()` and
     * `getLongitude()` values as boxed doubles.
     */
    private Single<Map<String, Object>> getNearbyBroadcasts(String score, int pageSize, Location location, String source, ParseSearchFilters filters) {
        ParseFunctionRequest request = ParseRequest.function("sns-video:getBroadcastsByNearbySort")
                .param("score", score)
                .param("pageSize", pageSize)
                .paramOpt("latitude", location == null ? null : location.getLatitude())
                .paramOpt("longitude", location == null ? null : location.getLongitude())
                .paramOpt("experiments", source);

        if (filters != null) {
            request.params(filters.toParams());
        } else {
            request.param("useStoredFilters", true);
        }

        return request.single(mParseClient);
    }

    /**
     * The favorite and following feeds take no filters, so they send neither filter params nor the
     * `useStoredFilters` flag.
     */
    private Single<Map<String, Object>> getFavoriteBroadcastsAsMap(String score, int pageSize, String source) {
        return ParseRequest.function("sns-video:getFavoriteUserBroadcasts")
                .param("score", score)
                .param("pageSize", pageSize)
                .paramOpt("experiments", source)
                .single(mParseClient);
    }

    private Single<Map<String, Object>> getFollowingBroadcastsAsMap(String score, int pageSize, String source) {
        return ParseRequest.function("sns-video:getFollowingBroadcasts")
                .param("score", score)
                .param("pageSize", pageSize)
                .paramOpt("experiments", source)
                .single(mParseClient);
    }

    /**
     * `limit` and `active` are passed as given, the flag under the key "activeOnly".
     */
    public Single<List<ParseSnsVideo>> getBroadcastsByUser(@NonNull final String userId, final int limit, final boolean active) {
        return ParseRequest.function("sns-video:getBroadcastsByUser")
                .param("userId", userId)
                .param("limit", limit)
                .param("activeOnly", active)
                .single(mParseClient);
    }

    public Single<List<ParseSnsVideo>> getActiveBroadcastByUser(@NonNull final String userId) {
        // Delegates with limit 1 and `activeOnly` true; the result type is still a list.
        return getBroadcastsByUser(userId, 1, true);
    }

    /**
     * The video id is sent under the key "broadcastId", as in most methods here that take a
     * `videoId`.
     */
    public Single<ParseSnsVideo> getBroadcast(@NonNull final String videoId) {
        return ParseRequest.function("sns-video:getBroadcast")
                .param("broadcastId", videoId)
                .single(mParseClient);
    }

    /**
     * Only `source` goes through `paramOpt`; the broadcast id is always added with `param`.
     */
    public Single<String> viewBroadcast(@NonNull final String videoId, String source) {
        return ParseRequest.function("sns-video:viewBroadcast")
                .param("broadcastId", videoId)
                .paramOpt("source", source)
                .single(mParseClient);
    }

    public Single<Boolean> endViewingBroadcast(@NonNull final String broadcastId) {
        return ParseRequest.function("sns-video:endViewBroadcast")
                .param("broadcastId", broadcastId)
                .single(mParseClient);
    }

    /**
     * The id is passed to Preconditions.requireNonNull before the request is built.
     */
    public Single<Boolean> toggleBroadcastHidden(@NonNull final String videoId, final boolean isHidden) {
        Preconditions.requireNonNull(videoId);
        return ParseRequest.function("sns-video:toggleBroadcastHidden")
                .param("broadcastId", videoId)
                .param("isHidden", isHidden)
                .single(mParseClient);
    }

    public Single<Boolean> deactivateBroadcast(@NonNull final String broadcastId) {
        // The check runs at call time, before any request or `Single` is built, rather than when
        // the returned `Single` is subscribed.
        Preconditions.requireNonNull(broadcastId);
        return ParseRequest.function("sns-video:deactivateBroadcast")
                .param("broadcastId", broadcastId)
                .single(mParseClient);
    }

    public Single<ParseSnsVideo> createBroadcast(@NonNull final String streamDescription) {
        return ParseRequest.function("sns-video:createBroadcast")
                .param("streamDescription", streamDescription)
                .single(mParseClient);
    }

    public Single<Boolean> endBroadcast(@NonNull final String videoId) {
        Preconditions.requireNonNull(videoId);
        return ParseRequest.function("sns-video:endBroadcast")
                .param("broadcastId", videoId)
                .single(mParseClient);
    }

    /**
     * `incrementSeconds` is forwarded without any range or sign check.
     */
    public Single<Boolean> sendHeartbeat(@NonNull final String videoId, final int incrementSeconds) {
        return ParseRequest.function("sns-video:broadcastHeartbeat")
                .param("broadcastId", videoId)
                .param("incrementSeconds", incrementSeconds)
                .single(mParseClient);
    }

    /**
     * `toObservable` emits the one result map and then completes, or forwards the error if the
     * request fails.
     */
    public Observable<Map<String, Object>> getNewBroadcastsObservable(String score, int pageSize, String source, ParseSearchFilters filters) {
        return getNewBroadcastsAsMap(score, pageSize, source, filters)
                .toObservable();
    }

    /**
     * Same request as the observable form but returned as the `Single` itself.
     */
    @Deprecated
    public Single<Map<String, Object>> getNewBroadcasts(String score, int pageSize, String source, ParseSearchFilters filters) {
        return getNewBroadcastsAsMap(score, pageSize, source, filters);
    }

    public Observable<Map<String, Object>> getTrendingBroadcastsObservable(String score, int pageSize, String source, ParseSearchFilters filters) {
        return getTrendingBroadcastsAsMap(score, pageSize, source, filters)
                .toObservable();
    }

    @Deprecated
    public Single<Map<String, Object>> getTrendingBroadcasts(String score, int pageSize, String source, ParseSearchFilters filters) {
        return getTrendingBroadcastsAsMap(score, pageSize, source, filters);
    }

    /**
     * Both the observable and the deprecated nearby entry points share the private builder, so the
     * location and filter rules apply to each.
     */
    public Observable<Map<String, Object>> getNearbyBroadcastsObservable(String score, int pageSize, Location location, String source, ParseSearchFilters filters) {
        return getNearbyBroadcasts(score, pageSize, location, source, filters)
                .toObservable();
    }

    @Deprecated
    public Single<Map<String, Object>> getBroadcastsByNearbySort(String score, int pageSize, Location location, String source, ParseSearchFilters filters) {
        return getNearbyBroadcasts(score, pageSize, location, source, filters);
    }

    public Observable<Map<String, Object>> getFollowingBroadcastsObservable(String score, int pageSize, String source) {
        return getFollowingBroadcastsAsMap(score, pageSize, source)
                .toObservable();
    }

    /**
     * A non-positive `since` becomes null for `paramOpt`: since=0 gives null, since=1500 gives a
     * boxed 1500L.
     */
    public Single<Integer> getFollowingBroadcastsCount(long since) {
        return ParseRequest.function("sns-video:getFollowingBroadcastsCount")
                .paramOpt("since", since > 0 ? since : null)
                .single(mParseClient);
    }

    @Deprecated
    public Single<Map<String, Object>> getFollowingBroadcasts(String score, int pageSize, String source) {
        return getFollowingBroadcastsAsMap(score, pageSize, source);
    }

    public Observable<Map<String, Object>> getFavoriteBroadcastsObservable(String score, int pageSize, String source) {
        return getFavoriteBroadcastsAsMap(score, pageSize, source)
                .toObservable();
    }

    /**
     * Unlike the main feeds, a null filter adds no `useStoredFilters` flag; null is handed to
     * `paramsOpt` instead of a params map.
     */
    public Single<Map<String, Object>> getNearbyMarqueeBroadcasts(int pageSize, ParseSearchFilters filters) {
        return ParseRequest.function("sns-video:getBroadcastsByNearbyMarquee")
                .param("pageSize", pageSize)
                .paramsOpt(filters == null ? null : filters.toParams())
                .single(mParseClient);
    }

    public Observable<Map<String, Object>> getNearbyMarqueeBroadcastsObservable(int pageSize, ParseSearchFilters filters) {
        // Plain conversion of the marquee `Single` to an `Observable`, with no extra parameters.
        return getNearbyMarqueeBroadcasts(pageSize, filters).toObservable();
    }

    /**
     * Filter handling matches the marquee call: params only when filters exist, and no
     * stored-filter flag.
     */
    public Single<Map<String, Object>> getChatSuggestionBroadcasts(int pageSize, ParseSearchFilters filters) {
        return ParseRequest.function("sns-video:getChatSuggestionBroadcasts")
                .param("pageSize", pageSize)
                .paramsOpt(filters == null ? null : filters.toParams())
                .single(mParseClient);
    }

    public Observable<Map<String, Object>> getChatSuggestionBroadcastsObservable(int pageSize, ParseSearchFilters filters) {
        return getChatSuggestionBroadcasts(pageSize, filters).toObservable();
    }

    /**
     * The search text is sent under "name", and this call uses "limit" rather than "pageSize".
     */
    public Single<Map<String, Object>> getBroadcastersByName(String query, String score, int limit) {
        return ParseRequest.function("sns-video:searchBroadcastersByName")
                .param("name", query)
                .param("score", score)
                .param("limit", limit)
                .single(mParseClient);
    }

    public Single<Map<String, Object>> getAllViewers(@NonNull String videoId, String score, List<String> viewerIds, int pageSize) {
        ParseFunctionRequest request = ParseRequest.function("sns-video:getAllViewers")
                .param("broadcastId", videoId)
                .param("score", score)
                .param("pageSize", pageSize);

        // An empty list is treated like null, so the "viewerIds" key is left out entirely rather
        // than sent as an empty list.
        if (viewerIds != null && !viewerIds.isEmpty()) {
            request.param("viewerIds", viewerIds);
        }

        return request.single(mParseClient);
    }

    public Single<Map<String, Object>> getCurrentViewers(@NonNull String videoId, String score, int pageSize) {
        return ParseRequest.function("sns-video:getCurrentViewers")
                .param("broadcastId", videoId)
                .param("score", score)
                .param("pageSize", pageSize)
                .single(mParseClient);
    }

    /**
     * The banned user's id is sent under the generic key "userId".
     */
    public Single<Boolean> removeUserFromBroadcast(@NonNull String broadcastId, @NonNull String bannedUserId) {
        return ParseRequest.function("sns-video:removeUserFromBroadcast")
                .param("broadcastId", broadcastId)
                .param("userId", bannedUserId)
                .single(mParseClient);
    }

    /**
     * Both ids go through Preconditions.requireNonNull before the request. likes is sent as "numLikes" unchanged.
     */
    public Single<Boolean> likeBroadcast(@NonNull String videoId, @NonNull String viewerId, final int likes) {
        Preconditions.requireNonNull(videoId);
        Preconditions.requireNonNull(viewerId);
        return ParseRequest.function("sns-video:likeBroadcast")
                .param("broadcastId", videoId)
                .param("numLikes", likes)
                .param("viewerId", viewerId)
                .single(mParseClient);
    }

    /**
     * Same arguments and keys as `getCurrentViewers`, only the function name differs.
     */
    public Single<Map<String, Object>> getAllViewersByDiamondSort(@NonNull String videoId, String score, int pageSize) {
        return ParseRequest.function("sns-video:getAllViewersByDiamondSort")
                .param("broadcastId", videoId)
                .param("score", score)
                .param("pageSize", pageSize)
                .single(mParseClient);
    }

    public Single<Boolean> reportBroadcaster(@NonNull String broadcastId, @NonNull String reportedUserId, String reportedUserSocialNetwork, String reportingUserSocialNetwork) {
        return ParseRequest.function("sns-video:reportLiveBroadcast")
                .param("reportingUserSocialNetwork", reportingUserSocialNetwork)
                .param("broadcastId", broadcastId)
                .param("reportedUserId", reportedUserId)
                .param("reportedUserSocialNetwork", reportedUserSocialNetwork)
                .single(mParseClient);
    }

    /**
     * Send heartbeat to server with current broadcast's Id, GuestBroadcast's Id and also Viewer's Id
     */
    public Single<Boolean> sendGuestHeartbeat(String videoId, String viewerId, String guestVideoId, int incrementSeconds) {
        // All four values, including `guestBroadcastId`, go through `param` with no null checks
        // here.
        return ParseRequest.function("sns-video:viewerHeartbeat")
                .param("broadcastId", videoId)
                .param("viewerId", viewerId)
                .param("guestBroadcastId", guestVideoId)
                .param("incrementSeconds", incrementSeconds)
                .single(mParseClient);
    }

    public Single<Boolean> reportLiveBroadcastChatParticipant(
            @NonNull String broadcastId,
            String reportedParticipantId,
            @NonNull String reportedUserId,
            String reportedUserSocialNetwork,
            String reportingUserSocialNetwork) {
        // Only the participant id is optional via `paramOpt`; the other report fields are always
        // added.
        return ParseRequest.function("sns-video:reportLiveBroadcastChatParticipant")
                .param("broadcastId", broadcastId)
                .param("reportingUserSocialNetwork", reportingUserSocialNetwork)
                .param("reportedUserId", reportedUserId)
                .param("reportedUserSocialNetwork", reportedUserSocialNetwork)
                .paramOpt("reportedUserParticipantId", reportedParticipantId)
                .single(mParseClient);
    }

    public Single<Boolean> sendMessageToFans(@NonNull String broadcastId, @NonNull List<String> recipientUserIds, @NonNull String message) {
        // The recipient list is sent whole under "recipientViewerIds" next to the message text.
        return ParseRequest.function("sns-video:sendBroadcastMessageToFans")
                .param("broadcastId", broadcastId)
                .param("recipientViewerIds", recipientUserIds)
                .param("message", message)
                .single(mParseClient);
    }
}

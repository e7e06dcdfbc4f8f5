package io.wondrous.sns.data;

import android.location.Location;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.data.model.BroadcastPaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;
import io.wondrous.sns.data.model.VideoItem;

import java.util.List;

public interface VideoRepository {

    /**
     * Creates a new stream on the server
     *
     * @param title the title
     * @return the created stream
     */
    Single<SnsVideo> createBroadcast(@NonNull String title);

    /**
     * Creates an object related to a new stream. This may send to the streaming server or not.
     *
     * @param title the title
     * @return a streaming object
     */
    SnsVideo createBroadcastObject(String title);

    /**
     * Gets an existing streaming metadata by its id
     *
     * @param streamId the stream id
     * @return the stream metadata
     */
    Single<SnsVideo> getBroadcast(@NonNull String streamId);

    /**
     * Gets the broadcasts based on the Parse filters for the nearby mode.
     *
     * @param cursor   the cursor
     * @param limit    the limit per page
     * @param location    the user's location
     * @param filters  the search filters based on Parse
     * @return a task that returns the result
     */
    @Deprecated
    Single<BroadcastPaginatedCollection> getBroadcastsByNearbySort(String cursor, int limit, Location location, ParseSearchFilters filters);

    /**
     * Gets the broadcasts based on the Parse filters for the nearby mode.
     *
     * @param cursor   the cursor
     * @param limit    the limit per page
     * @param gender   the gender's filter
     * @param location    the user's location
     * @param filters the search filters based on Parse
     * @return a task that returns the result
     */
    @Deprecated
    Single<BroadcastPaginatedCollection> getBroadcastsByNearbySort(String cursor, int limit, Location location, String gender, ParseSearchFilters filters);

    @Deprecated
    Single<BroadcastPaginatedCollection> getChatSuggestionBroadcasts(int maxResults, ParseSearchFilters filters);

    /**
     * Registers the caller as a viewer of the broadcast; source is passed through as given and may
     * be null.
     */
    Single<SnsVideoViewer> viewBroadcast(@NonNull String broadcastId, String source);

    Single<Boolean> endViewingBroadcast(@NonNull String id);

    Single<Boolean> endBroadcast(@NonNull String id);

    /**
     * Invoked by the broadcaster to indicate that it is still active and viewable.
     *
     * @param id the stream id
     * @param expectedLatencyMs the expected latency in milliseconds
     * @return if the operation is made successfull
     */
    Single<Boolean> sendHeartbeat(@NonNull String id, int expectedLatencyMs);

    /**
     * Heartbeat for a guest broadcast, naming the swiped guest and primary broadcasts alongside it
     * so all three ids reach the server in one call.
     */
    Single<Boolean> sendGuestHeartbeat(String guestBroadcastId, String swipedGuestBroadcastId, String primaryBroadcastId, int expectedLatencyMs);

    /**
     * likeCount lets several likes be sent in one call rather than one call per like.
     */
    Single<Boolean> likeBroadcast(@NonNull String id, @NonNull String userId, int likeCount);

    /**
     * Reports a broadcaster.
     *
     * @param broadcastId   the stream id
     * @param broadcaster the user who was reported
     * @return if the operation is made successfull
     */
    Single<Boolean> reportBroadcaster(@NonNull String broadcastId, @NonNull SnsUserDetails broadcaster);

    /**
     * Reports a live stream chat participant
     *
     * @param broadcastId      the stream id
     * @param chatParticipant       the model to the user that is in the chat
     * @param chatMessageId the chat message id that contains the offending message
     * @return if the operation is made successfull
     */
    Single<Boolean> reportLiveBroadcastChatParticipant(@NonNull String broadcastId, String chatMessageId, @NonNull SnsUserDetails chatParticipant);

    /**
     * Sends a message to the desired fans
     *
     * @param broadcastId               the stream id
     * @param broadcastReferenceIds     the broadcaster reference ids
     * @param message            the message to be sent to them
     * @return a boolean, which states if the message was sent
     */
    Single<Boolean> sendMessageToFans(@NonNull String broadcastId, @NonNull List<String> broadcastReferenceIds, @NonNull String message);

    Single<Integer> getFollowingBroadcastsCount(long userId);

    @Deprecated
    Single<BroadcastPaginatedCollection> getFollowingBroadcastsTask(String tag, int limit);

    @Deprecated
    Single<BroadcastPaginatedCollection> getFollowingBroadcastsTask(String tag, int limit, String gender);

    /**
     * Nearby feed for the newer scored collection type; callers paging forward pass the tag taken
     * from the previous page.
     */
    Flowable<ScoredCollection<VideoItem>> getNearbyBroadcasts(String tag, int limit, Location userLocation, ParseSearchFilters filters);

    @Deprecated
    Single<BroadcastPaginatedCollection> getNewBroadcasts(String cursor, int limit, ParseSearchFilters filters);

    @Deprecated
    Single<BroadcastPaginatedCollection> getNewBroadcasts(String cursor, int limit, String gender, ParseSearchFilters filters);

    @Deprecated
    Single<BroadcastPaginatedCollection> getTrendingBroadcastsTask(String cursor, int limit, String requesterIdentifier, ParseSearchFilters filters);

    /**
     * Scored replacement for getTrendingBroadcastsTask, taking the same cursor, limit, requester
     * and filter arguments.
     */
    Flowable<ScoredCollection<VideoItem>> getTrendingBroadcasts(String cursor, int limit, String requesterIdentifier, ParseSearchFilters filters);

    Flowable<ScoredCollection<VideoItem>> getFollowingBroadcasts(String cursor, int limit);

    Flowable<ScoredCollection<VideoItem>> getFreshBroadcasts(String cursor, int limit, ParseSearchFilters filters);

    Flowable<ScoredCollection<VideoItem>> getFavoriteBroadcasts(String nextPageToken, int limit);

    /**
     * Streamer search by nickname; nickname must not be null, while nextPageToken may be null for
     * the first page.
     */
    Flowable<ScoredCollection<VideoItem>> searchStreamers(@NonNull String nickname, String nextPageToken, int limit);

    Flowable<List<VideoItem>> getMarqueeBroadcasts(int limit, ParseSearchFilters filters);

    Flowable<List<VideoItem>> getNearbyMarqueeBroadcasts(int limit, ParseSearchFilters filters);

    /**
     * Overload of getMarqueeBroadcasts without search filters.
     */
    Flowable<List<VideoItem>> getMarqueeBroadcasts(int limit);

    Flowable<List<VideoItem>> getNearbyMarqueeBroadcasts(int limit);

    Single<List<SnsVideo>> getActiveBroadcastByUser(@NonNull String userId);

    /**
     * includeHidden controls whether broadcasts hidden through toggleBroadcastHidden are part of
     * the result.
     */
    Single<List<SnsVideo>> getBroadcastsByUser(@NonNull String userId, int limit, boolean includeHidden);

    /**
     * total is the page size requested for the viewer list; tag is the paging position.
     */
    Single<SnsVideoViewerPaginatedCollection> getCurrentViewers(@NonNull String id, String tag, int total);

    Single<SnsVideoViewerPaginatedCollection> getAllViewers(@NonNull String id, String tag, List<String> filters, int total);

    Single<SnsVideoViewerPaginatedCollection> getAllViewersByDiamondSort(@NonNull String id, String tag, int totalPageSize);

    /**
     * page selects which page of top fans to return for the broadcast.
     */
    Single<List<SnsTopFan>> getTopFans(@NonNull String broadcastId, String tag, int page);

    Single<Boolean> removeUserFromBroadcast(@NonNull String id, @NonNull String reference);

    Single<Boolean> toggleBroadcastHidden(@NonNull String id, boolean hidden);

    Single<Boolean> deactivateBroadcast(@NonNull String id);

    /**
     * Stream of saved search filters, so it can complete empty when no filters are stored.
     */
    Observable<ParseSearchFilters> getSavedSearchFilters();
}

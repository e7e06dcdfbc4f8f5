/*
 * Adapts a Parse-backed video API to the app's VideoRepository by turning Parse models and raw
 * result maps into app models through ParseConverter, and by mapping API errors to app errors on
 * some paths. Broadcast list streams are wrapped into BroadcastPaginatedCollection, publish any
 * search filters they carry to a shared subject, and are then flattened into VideoItem lists.
 * Marquee suggestion lists are held in expiring caches keyed by gender filter, so repeated
 * requests within the expiry window skip the network. Most other methods pass straight through to
 * ParseVideoApi.
 */
package io.wondrous.sns.data.parse;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import com.parse.ParseObject;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.BroadcastPaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.data.parse.di.SocialNetwork;
import io.wondrous.sns.data.parse.model.SearchPaginatedCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseVideoRepository implements VideoRepository {

    private static final String TAG = "ParseVideoRepository";

    /**
     * Passed to the cache factory for both suggestion caches; 60 * 1000 gives 60000, read as
     * milliseconds per the trailing note.
     */
    private static final long SUGGESTIONS_CACHE_EXPIRY = 60 * 1000; // one min
    /**
     * Upper bound on how many fans getTopFans returns.
     */
    private static final int MAX_TOP_FANS_SIZE = 3;

    /**
     * Sent with every report as the repository's own network, alongside the reporter's network;
     * the constructor rejects null.
     */
    private final String mSocialNetwork;
    private final ParseConverter mConvert;
    private final ParseVideoApi mVideoApi;
    private final ExpiringCache<List<VideoItem>> mSuggestionsCache;
    /**
     * The gender filter ("all" for none) that the list in mSuggestionsCache was loaded for.
     */
    private String mSuggestionsGender;

    /**
     * One expiring cache per gender filter, created lazily by getNearbyMarqueeBroadcasts and never
     * removed, so the map grows by one entry per distinct gender seen.
     */
    private final Map<String, ExpiringCache<List<VideoItem>>> mNearbySuggestionsCache;
    private final ExpiringCache.Factory mCacheFactory;
    /**
     * A PublishSubject replays nothing, so subscribers only receive filters emitted after they
     * subscribe.
     */
    private final PublishSubject<ParseSearchFilters> mSearchFilters;

    public ParseVideoRepository(
            ParseConverter convert,
            ParseVideoApi videoApi,
            @SocialNetwork String socialNetwork,
            ExpiringCache.Factory cacheFactory) {
        mVideoApi = videoApi;
        Preconditions.requireNonNull(socialNetwork);
        mSocialNetwork = socialNetwork;
        mCacheFactory = cacheFactory;
        // The marquee cache is created once here, unlike the nearby caches, which are created per
        // gender on demand.
        mSuggestionsCache = mCacheFactory.create(SUGGESTIONS_CACHE_EXPIRY);
        mNearbySuggestionsCache = new HashMap<>();
        mSearchFilters = PublishSubject.create();
        mConvert = convert;
    }

    private <T> Function<Throwable, Flowable<T>> onSnsErrorFlowable() {
        // Every upstream throwable is passed through convertErrors and re-emitted as an error, so
        // subscribers see the converted error type instead of the raw API one.
        return throwable -> Flowable.error(mConvert.convertErrors(throwable));
    }

    @NonNull
    private Consumer<? super BroadcastPaginatedCollection> saveFilters() {
        // Runs as a side effect on each list emission; a response without filters publishes
        // nothing rather than a null, because Rx subjects reject null values.
        return response -> {
            ParseSearchFilters filters = response.getFilters();
            if (filters != null) {
                mSearchFilters.onNext(filters);
            }
        };
    }

    @NonNull
    private ScoredCollection<VideoItem> toScoredCollection(@NonNull BroadcastPaginatedCollection collection) {
        // Output order follows the broadcasters list, not the metadata list.
        List<SnsVideo> broadcasters = collection.getObjects();
        List<VideoMetadata> metadata = collection.getMetaData();
        List<VideoItem> result = new ArrayList<>(broadcasters.size());

        for (SnsVideo server : broadcasters) {
            String snsVideoId = server.getObjectId();
            VideoItem videoItem = null;
            // Linear scan per broadcaster, so the cost is broadcasters times metadata entries; the
            // first metadata entry with a matching id wins, and equals is called on each
            // broadcaster's object id, so that id is expected to be set.
            for (VideoMetadata meta : metadata) {
                if (snsVideoId.equals(meta.snsVideoId)) {
                    videoItem = new VideoItem(server, meta);
                    break;
                }
            }

            // A broadcaster with no matching metadata still appears, just without metadata; for
            // broadcasters [A, B] and metadata for B only, the result is [item(A), item(B,
            // metaB)].
            if (videoItem == null) {
                videoItem = new VideoItem(server);
            }

            result.add(videoItem);
        }

        // The score is carried over unchanged from the source collection.
        return new ScoredCollection<>(result, collection.getScore());
    }


    @Override
    public Single<SnsVideo> createBroadcast(@NonNull String title) {
        return mVideoApi.createBroadcast(title)
                .onErrorResumeNext(e -> Single.error(mConvert.convertErrors(e)))
                .map(mConvert::convert);
    }

    @Override
    public SnsVideo createBroadcastObject(String broadcastId) {
        // Null or empty ids yield null; otherwise a Parse pointer holding only the id is built and
        // converted, with no fetch of its fields.
        return TextUtils.isEmpty(broadcastId) ? null : mConvert.convert(ParseObject.createWithoutData(ParseSnsVideo.class, broadcastId));
    }

    @Override
    public Single<Boolean> deactivateBroadcast(@NonNull String id) {
        return mVideoApi.deactivateBroadcast(id);
    }

    @Override
    public Single<Boolean> endBroadcast(@NonNull String id) {
        return mVideoApi.endBroadcast(id);
    }

    @Override
    public Single<Boolean> endViewingBroadcast(@NonNull String id) {
        return mVideoApi.endViewingBroadcast(id);
    }

    @Override
    public Single<List<SnsVideo>> getActiveBroadcastByUser(@NonNull String userId) {
        return mVideoApi.getActiveBroadcastByUser(userId)
                .map(parseModels -> {
                    List<SnsVideo> broadcasters = new ArrayList<>(parseModels.size());
                    for (ParseSnsVideo model : parseModels) {
                        broadcasters.add(mConvert.convert(model));
                    }
                    return broadcasters;
                });
    }

    @Override
    public Single<SnsVideoViewerPaginatedCollection> getAllViewers(@NonNull String broadcastId, String type, List<String> filteredIds, int count) {
        // Here error conversion comes last, so failures in the map steps are converted too; the
        // diamond-sort and current-viewer variants below convert no errors.
        return mVideoApi.getAllViewers(broadcastId, type, filteredIds, count)
                .map(mConvert::convertViewersMap)
                .map(SnsVideoViewerPaginatedCollection::new)
                .onErrorResumeNext(mConvert.convertErrorsSingle());
    }

    @Override
    public Single<SnsVideoViewerPaginatedCollection> getAllViewersByDiamondSort(@NonNull String broadcastId, String type, int count) {
        return mVideoApi.getAllViewersByDiamondSort(broadcastId, type, count)
                .map(mConvert::convertViewersMap)
                .map(SnsVideoViewerPaginatedCollection::new);
    }

    @Override
    public Single<SnsVideo> getBroadcast(@NonNull String videoId) {
        return mVideoApi.getBroadcast(videoId)
                .map(mConvert::convert);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getBroadcastsByNearbySort(String type, int count, Location location, ParseSearchFilters filters) {
        // Delegates to the overload with a null category.
        return getBroadcastsByNearbySort(type, count, location, null, filters);
    }

    @Override
    public Single<List<SnsVideo>> getBroadcastsByUser(@NonNull String userId, int skip, boolean forward) {
        return mVideoApi.getBroadcastsByUser(userId, skip, forward)
                .map(parseModels -> {
                    List<SnsVideo> broadcasters = new ArrayList<>(parseModels.size());
                    for (ParseSnsVideo model : parseModels) {
                        broadcasters.add(mConvert.convert(model));
                    }
                    return broadcasters;
                });
    }

    /**
     * The marquee path uses getChatSuggestionBroadcastsObservable with caching instead of this
     * one-shot call.
     */
    @Deprecated
    @Override
    public Single<BroadcastPaginatedCollection> getChatSuggestionBroadcasts(int count, ParseSearchFilters filters) {
        return mVideoApi.getChatSuggestionBroadcasts(count, filters)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new);
    }

    @Override
    public Single<SnsVideoViewerPaginatedCollection> getCurrentViewers(@NonNull String broadcastId, String type, int count) {
        return mVideoApi.getCurrentViewers(broadcastId, type, count)
                .map(mConvert::convertViewersMap)
                .map(SnsVideoViewerPaginatedCollection::new);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getFavoriteBroadcasts(String type, int count) {
        // LATEST backpressure keeps only the newest pending result when the subscriber falls
        // behind. Filters are saved before error conversion, and conversion sits before
        // toScoredCollection, so errors thrown there are not converted; the other list streams use
        // the same order.
        return mVideoApi.getFavoriteBroadcastsObservable(type, count, null)
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getFollowingBroadcasts(String type, int count) {
        return mVideoApi.getFollowingBroadcastsObservable(type, count, null)
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Single<Integer> getFollowingBroadcastsCount(long modTimestamp) {
        return mVideoApi.getFollowingBroadcastsCount(modTimestamp);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getFollowingBroadcastsTask(String type, int count) {
        // Delegates with a null category.
        return getFollowingBroadcastsTask(type, count, null);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getFreshBroadcasts(String type, int count, ParseSearchFilters filters) {
        return mVideoApi.getNewBroadcastsObservable(type, count, null, filters)
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Flowable<List<VideoItem>> getMarqueeBroadcasts(int count) {
        // Delegates with null filters, which selects the "all" gender cache entry.
        return getMarqueeBroadcasts(count, null);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getNearbyBroadcasts(String type, int count, Location location, ParseSearchFilters filters) {
        return mVideoApi.getNearbyBroadcastsObservable(type, count, location, null, filters)
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Flowable<List<VideoItem>> getNearbyMarqueeBroadcasts(int count) {
        // Delegates with null filters, which uses the "all" nearby cache.
        return getNearbyMarqueeBroadcasts(count, null);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getNewBroadcasts(String type, int count, ParseSearchFilters filters) {
        // Delegates with a null category.
        return getNewBroadcasts(type, count, null, filters);
    }

    @Override
    public Observable<ParseSearchFilters> getSavedSearchFilters() {
        // Hands out the subject itself, typed as an Observable; it only carries filters published
        // by list streams after subscribing.
        return mSearchFilters;
    }

    @Override
    public Single<List<SnsTopFan>> getTopFans(@NonNull String videoId, String cursor, int limit) {
        // The cursor is passed as the second argument of getAllViewersByDiamondSort. Any failure
        // becomes an empty collection, so this Single emits an empty list instead of an error.
        return getAllViewersByDiamondSort(videoId, cursor, limit)
                .onErrorResumeNext(e -> Single.just(new SnsVideoViewerPaginatedCollection(Collections.emptyMap())))
                .map(viewers -> {
                    List<SnsVideoViewer> fans = viewers.getFans();
                    // Takes min(size, 3): five fans give three top fans, two fans give two; order
                    // follows getFans.
                    int topFansCount = fans.size() < MAX_TOP_FANS_SIZE ? fans.size() : MAX_TOP_FANS_SIZE;
                    List<SnsTopFan> topFans = new ArrayList<>(topFansCount);
                    for (int i = 0; i < topFansCount; i++) {
                        SnsUserDetails userDetails = fans.get(i).getUserDetails();
                        // Each top fan is built with its network user id and a fixed 0 for the
                        // second argument.
                        SnsTopFan topFan = new SnsTopFan(userDetails.getNetworkUserId(), 0, userDetails);
                        topFans.add(topFan);
                    }
                    return topFans;
                });
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getTrendingBroadcasts(String type, int count, String category, ParseSearchFilters filters) {
        return mVideoApi.getTrendingBroadcastsObservable(type, count, category, filters)
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getTrendingBroadcastsTask(String type, int count, String category, ParseSearchFilters filters) {
        return mVideoApi.getTrendingBroadcasts(type, count, category, filters)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new);
    }

    @Override
    public Single<Boolean> likeBroadcast(@NonNull String id, @NonNull String siteVideoId, int times) {
        return mVideoApi.likeBroadcast(id, siteVideoId, times);
    }

    @Override
    public Single<Boolean> removeUserFromBroadcast(@NonNull String id, @NonNull String userId) {
        return mVideoApi.removeUserFromBroadcast(id, userId);
    }

    @Override
    public Single<Boolean> reportBroadcaster(@NonNull String userId, @NonNull SnsUserDetails reportedByUserDetails) {
        // Sends the reported user id, the reporter's object id, the name of the reporter's network
        // enum, and this repository's network, in that order.
        return mVideoApi.reportBroadcaster(
                userId,
                reportedByUserDetails.getUser().getObjectId(),
                reportedByUserDetails.getSocialNetwork().name(),
                mSocialNetwork);
    }

    @Override
    public Single<Boolean> reportLiveBroadcastChatParticipant(@NonNull String videoId, String reportedUserId, @NonNull SnsUserDetails reportedByUserDetails) {
        // Same argument pattern as reportBroadcaster, with the video id and reported user id in
        // front.
        return mVideoApi.reportLiveBroadcastChatParticipant(
                videoId,
                reportedUserId,
                reportedByUserDetails.getUser().getObjectId(),
                reportedByUserDetails.getSocialNetwork().name(),
                mSocialNetwork);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> searchStreamers(@NonNull String name, String time, int limit) {
        // The raw map goes through two converter steps, broadcasts and then broadcasters, before
        // becoming a search collection; no error conversion is applied, and the Single becomes a
        // one-item Flowable.
        return mVideoApi.getBroadcastersByName(name, time, limit)
                .map(mConvert::convertBroadcastsMap)
                .map(mConvert::convertBroadcastersMap)
                .map(SearchPaginatedCollection::new)
                .map(mConvert::convertSearchPaginatedCollection)
                .toFlowable();
    }

    @Override
    public Single<Boolean> sendGuestHeartbeat(String broadcastId, String broadcastUsername, String id, int totalSeconds) {
        return mVideoApi.sendGuestHeartbeat(broadcastId, broadcastUsername, id, totalSeconds);
    }

    @Override
    public Single<Boolean> sendHeartbeat(@NonNull String id, int totalSeconds) {
        return mVideoApi.sendHeartbeat(id, totalSeconds);
    }

    @Override
    public Single<Boolean> sendMessageToFans(@NonNull String videoId, @NonNull List<String> fansTokens, @NonNull String message) {
        return mVideoApi.sendMessageToFans(videoId, fansTokens, message);
    }

    @Override
    public Single<Boolean> toggleBroadcastHidden(@NonNull String videoId, boolean hidden) {
        return mVideoApi.toggleBroadcastHidden(videoId, hidden);
    }

    @Override
    public Single<SnsVideoViewer> viewBroadcast(@NonNull String id, String userLocalId) {
        // The API returns a viewer id; errors are converted first, then the id is wrapped in a
        // data-less Parse pointer and converted to an SnsVideoViewer.
        return mVideoApi.viewBroadcast(id, userLocalId)
                .onErrorResumeNext(e -> Single.error(mConvert.convertErrors(e)))
                .map(localId -> ParseObject.createWithoutData(ParseSnsVideoViewer.class, localId))
                .map(mConvert::convert);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getBroadcastsByNearbySort(String type, int count, Location location, String category, ParseSearchFilters filters) {
        // Unlike the Flowable list methods, the one-shot Single variants neither publish filters
        // nor convert errors.
        return mVideoApi.getBroadcastsByNearbySort(type, count, location, category, filters)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getFollowingBroadcastsTask(String type, int count, String category) {
        return mVideoApi.getFollowingBroadcasts(type, count, category)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new);
    }

    @Override
    public Flowable<List<VideoItem>> getMarqueeBroadcasts(int count, ParseSearchFilters filters) {
        // The cache check runs inside the lambda given to Flowable.defer rather than directly in this
        // method. This single cache is shared by every count, and serves only the gender filter its
        // list was loaded for.
        return Flowable.defer(() -> {
            // A null filter or null gender both map to "all", so they share one cache slot.
            String gender = filters != null && filters.getGender() != null ? filters.getGender() : "all";
            // A present but expired entry is not served; a gender mismatch also forces a fetch,
            // which replaces the one shared list.
            if (mSuggestionsCache.isPresent() && gender.equals(mSuggestionsGender)) {
                return Flowable.just(mSuggestionsCache.get());
            } else {
                // On a miss, count and filters go straight to the API, and the list is cut down to
                // its items, dropping the score.
                return mVideoApi.getChatSuggestionBroadcastsObservable(count, filters)
                        .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                        .map(mConvert::convertBroadcastsMap)
                        .map(BroadcastPaginatedCollection::new)
                        .map(this::toScoredCollection)
                        .map(response -> response.items)
                        .doOnNext(items -> {
                            // The gender is recorded before the list is stored, so the stored list
                            // always pairs with the gender checked above; this runs on every
                            // emission, refreshing the expiry each time.
                            mSuggestionsGender = gender;
                            mSuggestionsCache.put(items);
                        });
            }
        });
    }

    @Override
    public Flowable<List<VideoItem>> getNearbyMarqueeBroadcasts(int count, ParseSearchFilters filters) {
        // one cache per gender filter
        String gender = filters != null && filters.getGender() != null ? filters.getGender() : "all";
        // The cache for a gender is created on first use with the same expiry as the marquee
        // cache.
        if (!mNearbySuggestionsCache.containsKey(gender)) {
            mNearbySuggestionsCache.put(gender, mCacheFactory.create(SUGGESTIONS_CACHE_EXPIRY));
        }
        ExpiringCache<List<VideoItem>> cache = mNearbySuggestionsCache.get(gender);
        // Unlike getMarqueeBroadcasts, this check runs when the method is called, not on
        // subscription, so a Flowable built before the cache expires still emits the cached list
        // when subscribed later.
        if (cache.isPresent()) {
            return Flowable.just(cache.get());
        } else {
            // Results are not keyed by count, so a list fetched with one count is served to later
            // requests with another count until it expires.
            return mVideoApi.getNearbyMarqueeBroadcastsObservable(count, filters)
                    .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                    .map(mConvert::convertBroadcastsMap)
                    .map(BroadcastPaginatedCollection::new)
                    .map(this::toScoredCollection)
                    .map(response -> response.items)
                    .doOnNext(cache::put);
        }
    }

    @Override
    public Single<BroadcastPaginatedCollection> getNewBroadcasts(String type, int count, String category, ParseSearchFilters filters) {
        // Category-aware variant; the converter output goes into the collection unchanged, with no
        // filter publishing.
        return mVideoApi.getNewBroadcasts(type, count, category, filters)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new);
    }
}

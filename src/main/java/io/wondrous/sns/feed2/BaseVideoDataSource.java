/*
 * Pages live video items by a string score key, where "0" means the first page. Each later page's
 * key is the score returned with the page before. loadInitial subscribes to search filter updates,
 * if it has them, so any filter change invalidates the source. It then blocks for the first page.
 * loadAfter blocks for each following page and drops items already delivered, using a set that
 * invalidate clears. Subclasses supply only fetchBroadcasts, the actual query for one page.
 */
package io.wondrous.sns.feed2;

import androidx.annotation.NonNull;

import androidx.paging.PageKeyedDataSource;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import io.reactivex.disposables.Disposable;

abstract public class BaseVideoDataSource extends ErrorDataSource<String, VideoItem> {

    private final VideoRepository repository;
    /**
     * Non-null only between loadInitial subscribing and invalidate disposing, so a second
     * loadInitial on the same instance is rejected.
     */
    private Disposable searchFilterSubscription;
    /**
     * Stays null when the two-argument constructor is used, and then filter changes never
     * invalidate this source.
     */
    private Observable<ParseSearchFilters> searchFilters;
    /**
     * Items handed to the pager since creation or the last invalidate; duplicate detection relies
     * on VideoItem's equals and hashCode.
     */
    private Set<VideoItem> seenItems = new HashSet<>();

    BaseVideoDataSource(VideoRepository repository, SettingsRepository settingsRepository,
            RxTransformer rxTransformer, ErrorCallback callback) {
        this(repository, callback);
        // Scheduler setup from the transformer is applied here, so invalidate runs on whatever
        // thread those schedulers deliver on.
        searchFilters = settingsRepository.onUserUpdatedSearchFilters()
                .compose(rxTransformer.composeObservableSchedulers());
    }

    BaseVideoDataSource(VideoRepository repository, ErrorCallback callback) {
        super(callback);
        this.repository = repository;
    }

    @Override
    public void invalidate() {
        // Disposing before super.invalidate stops a late filter emission from calling invalidate
        // again on a source that is already dead.
        if (searchFilterSubscription != null) {
            searchFilterSubscription.dispose();
            searchFilterSubscription = null;
        }
        seenItems.clear();
        super.invalidate();
    }

    /**
     * Paging runs forward only; loadInitial passes null as the previous key, so nothing is loaded
     * before the first page.
     */
    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<String> params, @NonNull PageKeyedDataSource.LoadCallback<String, VideoItem> callback) {
        // no-op
    }

    /**
     * Maps each emitted collection to a successful Result and resumes with Result.fail() on error.
     * Callers therefore check isSuccess instead of catching exceptions from blockingFirst.
     */
    private Flowable<Result<ScoredCollection<VideoItem>>> fetchResult(VideoRepository repository, String score, int pageSize) {
        return fetchBroadcasts(repository, score, pageSize)
                .map(Result::success)
                .onErrorResumeNext(Result.fail());
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<String> params, @NonNull PageKeyedDataSource.LoadCallback<String, VideoItem> callback) {
        // The key "0" is reserved for the first page; fetching it here would restart the feed in
        // the middle of the list.
        if ("0".equals(params.key)) {
            // should never happen.  Just try to defend against unexpected state
            onError(new IllegalArgumentException("Trying to fetch the initial page from loadAfter()"));
            return;
        }

        // Blocks the paging thread until the first emission; any later emissions of the Flowable
        // are ignored.
        Result<ScoredCollection<VideoItem>> result = fetchResult(repository, params.key, params.requestedLoadSize).blockingFirst();

        if (!result.isSuccess()) {
            onError(result.error);
        } else {
            List<VideoItem> itemList = result.data.items;

            // Skip items that were already delivered.
            List<VideoItem> dedupedVideoList = new ArrayList<>(itemList.size());

            // Example: seen holds {A, B} and the page is [B, C, D], so [C, D] is delivered and
            // seen becomes {A, B, C, D}. The next key is the returned score even if every item was
            // a duplicate and the delivered list is empty.
            for (VideoItem item : itemList) {
                if (!seenItems.contains(item)) {
                    dedupedVideoList.add(item);
                }
            }

            seenItems.addAll(dedupedVideoList);

            callback.onResult(dedupedVideoList, result.data.score);
        }
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params, @NonNull PageKeyedDataSource.LoadInitialCallback<String, VideoItem> callback) {
        // One source instance serves one initial load; after invalidate the paging library builds
        // a new source through the factory.
        if (searchFilterSubscription != null) {
            throw new IllegalStateException("loadInitial(): SearchFilters is already being observed.");
        }

        Observable<ParseSearchFilters> searchFilters = this.searchFilters;
        // Subscribe before fetching data, so that a filter change invalidates this source.
        if (searchFilters != null) {
            // Any emission, whatever its value, triggers invalidate, so the pager rebuilds with
            // the new filters.
            searchFilterSubscription = searchFilters.subscribe(
                    ignore -> invalidate());
        }

        Result<ScoredCollection<VideoItem>> initialResult = fetchResult(repository, "0", params.requestedLoadSize).blockingFirst();

        if (!initialResult.isSuccess()) {
            onError(initialResult.error);
        } else {
            String score = initialResult.data.score;
            // Example: a first page that comes back with score "0" would give loadAfter the
            // reserved key, so it is reported through onError instead.
            if ("0".equals(score)) {
                // A score of 0 leaves no next page to load, so treat it as an error.
                onError(new IllegalStateException("ScoredCollection returned score=0 after loadInitial"));
            } else {
                // Recording the first page here lets loadAfter drop those items if the server
                // repeats them.
                seenItems.addAll(initialResult.data.items);
                callback.onResult(initialResult.data.items, null, initialResult.data.score);
            }
        }
    }

    /**
     * Returns one page of items, starting after the given score, together with the score for the
     * next page; the repository is passed in rather than read from the field.
     */
    abstract protected Flowable<ScoredCollection<VideoItem>> fetchBroadcasts(VideoRepository _videoRepository, String score, int pageSize);
}

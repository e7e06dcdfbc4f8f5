/*
 * Pages trending broadcasts, leading them with the user's favorites until enough favorites have
 * been cached. Each page request combines a trending page with a favorites request, copies each
 * favorite with FollowState.TRUE and caches the new ones in cachedCollection. That cache lives on
 * the data source instance, so it persists across pages and starts empty again after an
 * invalidation creates a new source. TrendingFactory carries the minItems threshold into each new
 * source.
 */
package io.wondrous.sns.feed2;

import androidx.paging.DataSource;

import io.reactivex.Flowable;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.RxTransformer;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import com.meetme.util.FollowState;

public class TrendingDataSource extends BaseVideoDataSource {

    /**
     * Favorites seen across all pages of this source, created on the first combined emission with
     * the favorites' score.
     */
    private ScoredCollection<VideoItem> cachedCollection;
    /**
     * Threshold for the cache size below which favorites are placed ahead of trending items.
     */
    private final int minItems;

    TrendingDataSource(VideoRepository videoRepository,
            SettingsRepository settingsRepository,
            RxTransformer transformer,
            ErrorDataSource.ErrorCallback callback,
            int minItems) {
        super(videoRepository, settingsRepository, transformer, callback);
        this.minItems = minItems;
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchBroadcasts(VideoRepository videoRepository, String cursor, int pageSize) {
        // Every page request also fetches favorites from cursor "0" with up to 1000 items,
        // whatever the trending cursor is.
        Flowable<ScoredCollection<VideoItem>> trendingFlowable = videoRepository.getTrendingBroadcasts(cursor, pageSize, null, null);
        Flowable<ScoredCollection<VideoItem>> favoriteFlowable = videoRepository.getFavoriteBroadcasts("0", 1000);

        // combineLatest emits once both sources have emitted and again whenever either emits
        // later. The result takes its score from the trending page.
        return Flowable.combineLatest(favoriteFlowable, trendingFlowable, (favorites, trending) -> {
            if (cachedCollection == null) {
                cachedCollection = new ScoredCollection(new ArrayList(), favorites.score);
            }

            ScoredCollection<VideoItem> result = new ScoredCollection(new ArrayList(), trending.score);
            ArrayList<VideoItem> added = new ArrayList<>();
            for (VideoItem item : favorites.items) {
                VideoMetadata metadata = item.metadata;
                // Each favorite is cached as a copy with the flag set to TRUE
                VideoMetadata updatedMetadata = new VideoMetadata(metadata.snsVideoId, metadata.distanceInKm, FollowState.TRUE, metadata.battleTag, metadata.isBattle);
                VideoItem updatedItem = new VideoItem(item.video, updatedMetadata);
                // Only favorites not cached by an earlier page are appended.
                if (!cachedCollection.items.contains(updatedItem)) {
                    cachedCollection.items.add(updatedItem);
                    added.add(updatedItem);
                }
            }

            // While fewer than minItems favorites are cached the newly cached ones lead the list, followed by the trending items not among them
            if (cachedCollection.items.size() < minItems) {
                result.items.addAll(added);

                for (VideoItem item : trending.items) {
                    if (!cachedCollection.items.contains(item)) {
                        result.items.add(item);
                    }
                }
            } else {
                // Once the threshold is reached, the trending page passes through unchanged,
                // including items that are also favorites.
                result.items.addAll(trending.items);
            }
            return result;
        });
    }


    @Singleton
    public static class TrendingFactory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository repository;
        private final SettingsRepository settingsRepository;
        private final RxTransformer transformer;
        /**
         * Stays 0 unless setMinItems is called, and with 0 the cache size is never below it, so
         * results are trending items only.
         */
        private int minItems;

        @Inject
        public TrendingFactory(VideoRepository repository, SettingsRepository settingsRepository, RxTransformer transformer) {
            this.repository = repository;
            this.settingsRepository = settingsRepository;
            this.transformer = transformer;
        }

        /**
         * Affects only sources created after the call, since each source copies the value at
         * construction.
         */
        public void setMinItems(int minItems) {
            this.minItems = minItems;
        }

        /**
         * Each new source gets the current minItems and an empty favorites cache.
         */
        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            return new TrendingDataSource(repository, settingsRepository, transformer, errorCallback, minItems);
        }
    }
}

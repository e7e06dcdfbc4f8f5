/*
 * Data source for the trending feed. It reuses the base paging, deduplication and
 * invalidate-on-filter-change logic and only supplies the trending query. Its singleton factory
 * builds a new source, sharing the same repositories, each time the pager asks.
 */
package io.wondrous.sns.feed2;

import androidx.paging.DataSource;

import io.reactivex.Flowable;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Inject;
import javax.inject.Singleton;

public class TrendingBroadcastsDataSource extends BaseVideoDataSource {

    TrendingBroadcastsDataSource(VideoRepository repository, SettingsRepository settingsRepository,
            RxTransformer rxTransformer, ErrorCallback callback) {
        super(repository, settingsRepository, rxTransformer, callback);
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchBroadcasts(
            VideoRepository _videoRepository, String score, int pageSize) {
        // Uses the repository argument, not the base class field, and passes null for both extra
        // query arguments.
        return _videoRepository.getTrendingBroadcasts(score, pageSize, null, null);
    }

    /**
     * Singleton, so every trending feed shares these dependencies while each create still gives an
     * independent source with its own seen set.
     */
    @Singleton
    public static class TrendingDataSourceFactory extends ErrorDataSource.Factory<String, VideoItem> {

        private final VideoRepository repository;
        private final SettingsRepository settingsRepository;
        private final RxTransformer transformer;

        @Inject
        public TrendingDataSourceFactory(VideoRepository repository, SettingsRepository settingsRepository,
                RxTransformer transformer) {
            this.repository = repository;
            this.settingsRepository = settingsRepository;
            this.transformer = transformer;
        }

        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            // A new source per call gets the pager's error callback; a source is not reused after
            // invalidation.
            return new TrendingBroadcastsDataSource(repository, settingsRepository, transformer, errorCallback);
        }
    }
}

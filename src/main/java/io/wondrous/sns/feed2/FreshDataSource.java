/*
 * Pages fresh broadcasts for the feed. Unlike the favorites and following sources, it also passes
 * a SettingsRepository and an RxTransformer to the BaseVideoDataSource constructor. The singleton
 * FreshFactory keeps the three shared dependencies and creates a new FreshDataSource, bound to the
 * given error callback, each time paging needs one.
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

public class FreshDataSource extends BaseVideoDataSource {

    FreshDataSource(
            VideoRepository videoRepository,
            SettingsRepository settingsRepository,
            RxTransformer transformer,
            ErrorDataSource.ErrorCallback callback) {
        super(videoRepository, settingsRepository, transformer, callback);
    }

    /**
     * The third argument is always null here, so every page request sends only cursor and
     * pageSize.
     */
    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchBroadcasts(VideoRepository videoRepository, String cursor, int pageSize) {
        return videoRepository.getFreshBroadcasts(cursor, pageSize, null);
    }

    @Singleton
    public static class FreshFactory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository repository;
        private final SettingsRepository settingsRepository;
        private final RxTransformer transformer;

        @Inject
        public FreshFactory(VideoRepository repository, SettingsRepository settingsRepository, RxTransformer transformer) {
            this.repository = repository;
            this.settingsRepository = settingsRepository;
            this.transformer = transformer;
        }

        /**
         * Every invalidation leads to a new FreshDataSource built from the same three dependencies
         * and a new error callback.
         */
        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            return new FreshDataSource(repository, settingsRepository, transformer, errorCallback);
        }
    }
}

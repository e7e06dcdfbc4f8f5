/*
 * Pages the broadcasts of users the viewer follows. A FollowingFactory holds one VideoRepository
 * and creates a new FollowingDataSource for each error callback. BaseVideoDataSource holds the
 * rest of the paging logic, while this class supplies only the repository request.
 */
package io.wondrous.sns.feed2;

import androidx.paging.DataSource;

import io.reactivex.Flowable;

import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.paging.ErrorDataSource;

import javax.inject.Inject;
import javax.inject.Singleton;

public class FollowingDataSource extends BaseVideoDataSource {
    FollowingDataSource(
            VideoRepository videoRepository,
            ErrorDataSource.ErrorCallback callback) {
        super(videoRepository, callback);
    }

    /**
     * Each page request asks for followed users' broadcasts starting at cursor, limited to
     * pageSize items.
     */
    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchBroadcasts(VideoRepository videoRepository, String cursor, int pageSize) {
        return videoRepository.getFollowingBroadcasts(cursor, pageSize);
    }

    @Singleton
    public static class FollowingFactory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository repository;

        @Inject
        public FollowingFactory(VideoRepository repository) {
            this.repository = repository;
        }

        /**
         * A fresh data source is created on every call, and each shares the same repository but
         * reports errors to its own callback.
         */
        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            return new FollowingDataSource(repository, errorCallback);
        }
    }
}

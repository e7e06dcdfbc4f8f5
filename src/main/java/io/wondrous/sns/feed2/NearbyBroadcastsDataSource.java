/*
 * Data source for the nearby feed. Each page is a nearby broadcast query around a location that is
 * fixed when the source is created. The singleton factory reads a fresh location from its provider
 * for every new source. An invalidated feed therefore reloads around the device's current
 * location, not the one from the first load.
 */
package io.wondrous.sns.feed2;

import android.location.Location;

import androidx.paging.DataSource;

import io.reactivex.Flowable;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public class NearbyBroadcastsDataSource extends BaseVideoDataSource {

    /**
     * Fixed for this source's life; a new location takes effect only after invalidation creates a
     * new source.
     */
    private final Location location;

    NearbyBroadcastsDataSource(VideoRepository repository, SettingsRepository settingsRepository,
            RxTransformer rxTransformer, ErrorCallback callback, Location location) {
        super(repository, settingsRepository, rxTransformer, callback);
        this.location = location;
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchBroadcasts(VideoRepository repository, String score, int pageSize) {
        // The same location goes into every page request; the last argument is always null here.
        return repository.getNearbyBroadcasts(score, pageSize, location, null);
    }

    /**
     * One shared factory builds a new data source for every invalidation, each with the error
     * callback the pager supplies.
     */
    @Singleton
    public static class NearbyDataSourceFactory extends ErrorDataSource.Factory<String, VideoItem> {

        private final VideoRepository repository;
        private final SettingsRepository settingsRepository;
        private final RxTransformer transformer;
        private final Provider<Location> locationProvider;

        @Inject
        public NearbyDataSourceFactory(VideoRepository repository, SettingsRepository settingsRepository,
                RxTransformer transformer, Provider<Location> locationProvider) {
            this.repository = repository;
            this.settingsRepository = settingsRepository;
            this.transformer = transformer;
            this.locationProvider = locationProvider;
        }

        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            // The provider is asked for a location on each create, so every rebuilt source uses
            // the location current at that moment.
            return new NearbyBroadcastsDataSource(repository, settingsRepository, transformer, errorCallback, locationProvider.get());
        }
    }
}

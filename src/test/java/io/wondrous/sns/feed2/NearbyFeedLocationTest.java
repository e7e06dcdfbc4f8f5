/*
 * Builds the nearby-feed data-source factory through its generated factory, using proxy
 * repositories and the Robolectric location manager. The test creates and fetches from two
 * sources, changing the last known location between them. The video repository records the
 * location argument of each call, so the test can compare where each source searched.
 */
package io.wondrous.sns.feed2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.di.LocationFactory;

/** The nearby tab's factory, as the component builds it: each new source searches near the device's location of that time. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFeedLocationTest {

    @Test
    public void aSourceBuiltAfterTheDeviceMovedSearchesNearTheNewLocation() {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        List<Location> searched = new ArrayList<>();
        // Every call is taken as a search: it records its third argument as the location and
        // returns a Flowable that never emits, so no paging follows.
        VideoRepository videos = (VideoRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoRepository.class}, (proxy, method, args) -> {
                    searched.add((Location) args[2]);
                    return Flowable.never();
                });
        // Settings never emit, so they never change what the sources do.
        SettingsRepository settings = (SettingsRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SettingsRepository.class}, (proxy, method, args) -> Observable.never());
        NearbyBroadcastsDataSource.NearbyDataSourceFactory factory = NearbyDataSourceFactory_Factory.create(() -> videos,
                () -> settings, () -> RxTransformer.NOOP_TRANSFORMER, LocationFactory.create(() -> manager)).get();

        // Robolectric serves this as the passive provider's last known location until it is
        // replaced.
        shadowOf(manager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, at(40.7));
        ((NearbyBroadcastsDataSource) factory.create(error -> { })).fetchBroadcasts(videos, "0", 20);
        // the device moves, and the feed is refreshed: the factory builds a new source
        shadowOf(manager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, at(51.5));
        ((NearbyBroadcastsDataSource) factory.create(error -> { })).fetchBroadcasts(videos, "0", 20);

        // Exact comparison (delta 0): the first source keeps 40.7 even though the second was
        // created after the move.
        assertEquals(40.7, searched.get(0).getLatitude(), 0);
        assertEquals(51.5, searched.get(1).getLatitude(), 0);
    }

    private static Location at(double latitude) {
        // Only latitude is set; the test compares nothing else.
        Location location = new Location(LocationManager.PASSIVE_PROVIDER);
        location.setLatitude(latitude);
        return location;
    }
}

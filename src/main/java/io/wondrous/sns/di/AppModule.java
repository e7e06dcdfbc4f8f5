/*
 * Static provider methods that build the objects this app's injector hands out. Several preference
 * wrappers all wrap the SharedPreferences returned by PreferenceHelper.getPreferences. One
 * FileDownloader, built over a fresh OkHttp client, reaches both the face-mask downloader and the
 * unlockables download manager as their FileDownloadApi parameter. Location lookup is chained: the
 * location manager is null without coarse-location permission, and the last-known-location
 * provider turns that null into a null Location. The factory classes in this package call these
 * methods with values taken from their providers.
 */
package io.wondrous.sns.di;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.meetme.util.android.PreferenceHelper;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.BackPressHandler;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.bonus.StreamerBonusProgressPreference;
import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;
import io.wondrous.sns.config2.CompositeVideoListener;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.comparator.UnlockablesComparator;
import io.wondrous.sns.economy.UnlockablesDownloadManager;
import io.wondrous.sns.facemask.FaceMaskResponseCache;
import io.wondrous.sns.facemask.model.FaceMaskDownloader;
import io.wondrous.sns.facemask2.LastSelectedFaceMaskPreference;
import io.wondrous.sns.feed2.DataNagPreferences;
import io.wondrous.sns.feed2.VideoItemViewHolder;
import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterPreference;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.download.FileDownloadApi;
import io.wondrous.sns.util.download.FileDownloader;

import java.util.Set;

import javax.inject.Named;
import javax.inject.Singleton;

public abstract class AppModule {

    /**
     * Folds every registered BroadcastEventLogger into one CompositeVideoListener, so consumers
     * depend on a single logger; an empty set still yields a listener object.
     */
    static BroadcastEventLogger wrapSet(Set<BroadcastEventLogger> set) {
        return new CompositeVideoListener(set);
    }

    @Singleton
    static StreamerBonusProgressPreference provideStreamerBonusProgressPreference(Context context) {
        return new StreamerBonusProgressPreference(PreferenceHelper.getPreferences(context));
    }

    @Singleton
    static UnlockablesComparator provideUnlockablesComparator() {
        return new UnlockablesComparator();
    }

    @Singleton
    static BackPressHandler provideSnsConfig() {
        return new BackPressHandler();
    }

    @Singleton
    static StreamerBonusLiveDataPreference provideStreamerBonusLiveDataPreference(Context context) {
        return new StreamerBonusLiveDataPreference(PreferenceHelper.getPreferences(context));
    }

    @Singleton
    static LastSelectedFaceMaskPreference provideSnsPreference(Context context) {
        return new LastSelectedFaceMaskPreference(PreferenceHelper.getPreferences(context));
    }

    @Singleton
    static DataNagPreferences provideFeedPreference(Context context) {
        return new DataNagPreferences(PreferenceHelper.getPreferences(context));
    }

    /**
     * Returns the system LocationManager, or null when coarse-location permission is missing.
     */
    static LocationManager provideLocationManager(Context context) {
        LocationManager locationManager;
        // checkCallingOrSelfPermission passes if either the calling process or this app holds the
        // permission; only the coarse permission is checked, not fine location.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } else {
            // This null is the signal provideLastKnownLocation checks before touching the manager.
            locationManager = null;
        }

        return locationManager;
    }

    @Singleton
    static VideoItemViewHolder.Factory provideFeedItemFactory(BaseHostAppConfig config, ImageLoader imageLoader) {
        return config.createImageLoaderListener(imageLoader);
    }

    @Singleton
    static FileDownloadApi provideTaskScheduler() {
        // A single OkHttp client with default settings backs the FileDownloader, which
        // provideScheduledHelper and provideUnlockablesDownloadManager then share.
        return new FileDownloader(new okhttp3.OkHttpClient.Builder().build());
    }

    @Singleton
    static StreamerNextDateFilterPreference provideStreamerNextDateFilterPreference(Context context) {
        return new StreamerNextDateFilterPreference(PreferenceHelper.getPreferences(context));
    }

    static SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceHelper.getPreferences(context);
    }

    static SoundPool provideSoundPool() {
        // SoundPool.Builder and AudioAttributes need API 21 (Lollipop); older devices fall back to
        // the stream-type constructor on the music stream. Both branches cap playback at 2
        // simultaneous streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            return new SoundPool.Builder()
                    .setMaxStreams(2)
                    .setAudioAttributes(attributes)
                    .build();
        } else {
            return new SoundPool(2, AudioManager.STREAM_MUSIC, 1);
        }
    }

    @Singleton
    static FaceMaskResponseCache provideSnsHelper() {
        return new FaceMaskResponseCache();
    }

    @Singleton
    static BonusPayoutRequestInfoPreference provideBonusPayoutRequestInfoPreference(Context context) {
        return new BonusPayoutRequestInfoPreference(PreferenceHelper.getPreferences(context));
    }

    /**
     * Returns whatever ProfileDialogRouter the host config reports; not scoped, so the config is
     * asked again on each request.
     */
    static ProfileDialogRouter provideStreamerProfile(BaseHostAppConfig baseHostAppConfig) {
        return baseHostAppConfig.getProfileSettings();
    }

    @Singleton
    static FaceMaskDownloader provideScheduledHelper(FileDownloadApi fileDownloadApi, EventListenerAdapter eventListenerAdapter) {
        return new FaceMaskDownloader(fileDownloadApi, eventListenerAdapter);
    }

    @Singleton
    static UnlockablesDownloadManager provideUnlockablesDownloadManager(FileDownloadApi fileDownloadApi, Context context ) {
        // Downloads go under the app's cache directory, which Android may clear when storage runs
        // low.
        return new UnlockablesDownloadManager(fileDownloadApi, context.getCacheDir());
    }

    /**
     * Delegates to the host config's getCurrencyFormatter, whose result is used as the
     * ProfileDialogLauncher.
     */
    static ProfileDialogLauncher provideSnsBus(BaseHostAppConfig baseHostAppConfig){
        return baseHostAppConfig.getCurrencyFormatter();
    }

    @SuppressLint("MissingPermission")
    static Location provideLastKnownLocation(LocationManager locationManager) {
        return locationManager == null ? null : locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }

    @Singleton
    static SnsFeatures provideSnsFeatures(@Named("sns-features") SnsFeatures features) {
        // A null injected "sns-features" value falls back to SnsFeatures.create(); otherwise the
        // injected object is returned unchanged.
        return (features == null) ? SnsFeatures.create() : features;
    }
}

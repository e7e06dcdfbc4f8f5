/*
 * Static helpers that each write one dependency straight into a field of a given
 * BroadcastFragment, so an injector can fill the fragment without going through a constructor.
 * Each method touches a different field, so they can be called in any order. None of them checks
 * its argument, so a null is stored as it is. Some fields are named differently from the types
 * they hold: the host config goes into featureToggles, an EventListenerAdapter into sessionStore,
 * and a FileDownloadApi into resourceHelper.
 */
package io.wondrous.sns;


import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.download.FileDownloadApi;

public final class SnsFragmentInjector {
    /**
     * The same BaseHostAppConfig type is what the fragment reads as its feature toggles.
     */
    public static void injectFeatureToggles(BroadcastFragment instance, BaseHostAppConfig config) {
        instance.featureToggles = config;
    }

    public static void injectImageLoader(BroadcastFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectFollowRepository(BroadcastFragment instance, FollowRepository followRepository) {
        instance.followRepository = followRepository;
    }

    public static void injectVideoRepository(BroadcastFragment instance, VideoRepository videoRepository) {
        instance.videoRepository = videoRepository;
    }

    public static void injectAnalyticsTracker(BroadcastFragment instance, BroadcastEventLogger analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    /**
     * The EventListenerAdapter passed here is what the fragment uses as its sessionStore.
     */
    public static void injectSessionStore(BroadcastFragment instance, EventListenerAdapter sessionStore) {
        instance.sessionStore = sessionStore;
    }

    public static void injectRxTransformer(BroadcastFragment instance, RxTransformer rxTransformer) {
        instance.rxTransformer = rxTransformer;
    }

    public static void injectVideoGuestRepository(BroadcastFragment instance, VideoGuestRepository videoGuestRepository) {
        instance.videoGuestRepository = videoGuestRepository;
    }

    public static void injectProfileRepository(BroadcastFragment instance, SnsProfileRepository profileRepository) {
        instance.profileRepository = profileRepository;
    }

    public static void injectBattlesRepository(BroadcastFragment instance, BattlesRepository battlesRepository) {
        instance.battlesRepository = battlesRepository;
    }

    public static void injectConfigRepository(BroadcastFragment instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }

    /**
     * A FileDownloadApi is stored in the fragment's resourceHelper field.
     */
    public static void injectResourceHelper(BroadcastFragment instance, FileDownloadApi resourceHelper) {
        instance.resourceHelper = resourceHelper;
    }

    /**
     * The fragment's sound manager is set here, the same way as the other fields.
     */
    public static void injectSoundManager(BroadcastFragment instance, SnsSoundManager soundManager) {
        instance.soundManager = soundManager;
    }
}

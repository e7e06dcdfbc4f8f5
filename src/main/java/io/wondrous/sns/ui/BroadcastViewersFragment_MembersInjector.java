package io.wondrous.sns.ui;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.ProfileDialogLauncher;

/**
 * Sets the injected fields of BroadcastViewersFragment for the library's component, which lives in another
 * package and cannot reach them itself.
 */
public final class BroadcastViewersFragment_MembersInjector {

    public static void injectProfileRepository(BroadcastViewersFragment instance, ProfileRepository profileRepository) {
        instance.profileRepository = profileRepository;
    }

    public static void injectVideoRepository(BroadcastViewersFragment instance, VideoRepository videoRepository) {
        instance.videoRepository = videoRepository;
    }

    public static void injectMiniProfileManager(BroadcastViewersFragment instance, ProfileDialogLauncher miniProfileManager) {
        instance.miniProfileManager = miniProfileManager;
    }

    public static void injectSessionManager(BroadcastViewersFragment instance, ImageLoader sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectAnalytics(BroadcastViewersFragment instance, EventListenerAdapter analytics) {
        instance.analytics = analytics;
    }

    public static void injectFollowRepository(BroadcastViewersFragment instance, FollowRepository followRepository) {
        instance.followRepository = followRepository;
    }

    public static void injectConfigRepository(BroadcastViewersFragment instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }

    public static void injectLeaderboardsRepository(BroadcastViewersFragment instance, SnsLeaderboardsRepository leaderboardsRepository) {
        instance.leaderboardsRepository = leaderboardsRepository;
    }

    public static void injectRxTransformer(BroadcastViewersFragment instance, RxTransformer rxTransformer) {
        instance.rxTransformer = rxTransformer;
    }

    public static void injectFeatures(BroadcastViewersFragment instance, BaseHostAppConfig features) {
        instance.features = features;
    }
}

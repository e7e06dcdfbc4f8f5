/*
 * Static setters through which Dagger fills the package-visible @Inject fields of
 * BroadcastEndFragment, one method per field. Each simply assigns the given value without checking
 * it. They back the inject(this) call in the fragment's onCreate, so all of them must have run
 * before the fragment's onCreate reads videoRepository.
 */
package io.wondrous.sns.broadcast.end;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

public final class BroadcastEndFragmentMembersInjector {

    /**
     * The field is typed BaseHostAppConfig; the fragment uses it only to open the streamer's
     * profile viewer.
     */
    public static void injectProfileNavigator(BroadcastEndFragment fragment, BaseHostAppConfig profileNavigator) {
        fragment.profileNavigator = profileNavigator;
    }


    public static void injectImageLoader(BroadcastEndFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }


    public static void injectFollowRepository(BroadcastEndFragment fragment, FollowRepository followRepository) {
        fragment.followRepository = followRepository;
    }


    public static void injectRxTransformer(BroadcastEndFragment fragment, RxTransformer rxTransformer) {
        fragment.rxTransformer = rxTransformer;
    }


    /**
     * The fragment needs this value in onCreate to rebuild the broadcast from its id.
     */
    public static void injectVideoRepository(BroadcastEndFragment fragment, VideoRepository videoRepository) {
        fragment.videoRepository = videoRepository;
    }


    /**
     * Used by the fragment and by BroadcastEndLayoutListener to report null user details or a null
     * broadcast.
     */
    public static void injectErrorReporter(BroadcastEndFragment fragment, EventListenerAdapter errorReporter) {
        fragment.errorReporter = errorReporter;
    }


    public static void injectAnalyticsTracker(BroadcastEndFragment fragment, BroadcastEventLogger analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }
}

/*
 * Assigns each injected dependency of BroadcastEndFragment straight to its package-visible field,
 * one static method per field. These fields must be set before the fragment's lifecycle reads
 * them, for example viewSession in onCreate and settings in onViewCreated.
 */
package io.wondrous.sns.ui;


import io.wondrous.sns.BackPressHandler;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.VideoRepository;

public final class BroadcastEndFragmentMembersInjector {

    public static void injectViewSession(BroadcastEndFragment instance, BackPressHandler viewSession) {
        instance.viewSession = viewSession;
    }

    public static void injectSettings(BroadcastEndFragment instance, BaseHostAppConfig settings) {
        instance.settings = settings;
    }

    public static void injectImageLoader(BroadcastEndFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectVideoRepository(BroadcastEndFragment instance, VideoRepository videoRepository) {
        instance.videoRepository = videoRepository;
    }

    public static void injectAnalytics(BroadcastEndFragment instance, EventListenerAdapter analytics) {
        instance.analytics = analytics;
    }
}

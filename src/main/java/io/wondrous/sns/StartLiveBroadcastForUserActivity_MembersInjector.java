package io.wondrous.sns;

import io.wondrous.sns.data.VideoRepository;

/**
 * Sets the injected fields of StartLiveBroadcastForUserActivity for the library's component, which lives in another
 * package and cannot reach them itself.
 */
public final class StartLiveBroadcastForUserActivity_MembersInjector {

    public static void injectConfig(StartLiveBroadcastForUserActivity instance, BaseHostAppConfig config) {
        instance.config = config;
    }

    public static void injectVideoRepository(StartLiveBroadcastForUserActivity instance, VideoRepository videoRepository) {
        instance.videoRepository = videoRepository;
    }
}

package io.wondrous.sns;

import d.b_2;

import io.wondrous.sns.data.VideoRepository;

public final class StartLiveBroadcastForUserActivityInjector implements b_2<StartLiveBroadcastForUserActivity> {
  public static void injectConfig(StartLiveBroadcastForUserActivity instance, BaseHostAppConfig config) {
    instance.config = config;
  }

  public static void injectVideoRepository(StartLiveBroadcastForUserActivity instance,
      VideoRepository videoRepository) {
    instance.videoRepository = videoRepository;
  }
}

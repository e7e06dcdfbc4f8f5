/*
 * Static helpers that each assign one dependency, either the config or the video repository, to
 * the matching field of a StartLiveBroadcastForUserActivity.
 */
package io.wondrous.sns;


import io.wondrous.sns.data.VideoRepository;

public final class StartLiveBroadcastForUserActivityInjector {
  public static void injectConfig(StartLiveBroadcastForUserActivity instance, BaseHostAppConfig config) {
    instance.config = config;
  }

  public static void injectVideoRepository(StartLiveBroadcastForUserActivity instance,
      VideoRepository videoRepository) {
    instance.videoRepository = videoRepository;
  }
}

/*
 * Static setters that each write one dependency (video repository, host config or Rx transformer)
 * straight into a receiver's field; each call is independent of the others.
 */
package io.wondrous.sns;


import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

public final class LiveNotificationReceiverMembersInjector {
  public static void injectVideoRepository(
      LiveNotificationReceiver instance, VideoRepository videoRepository) {
    instance.videoRepository = videoRepository;
  }

  public static void injectViewModel(LiveNotificationReceiver instance, BaseHostAppConfig viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRxTransformer(LiveNotificationReceiver instance, RxTransformer rxTransformer) {
    instance.rxTransformer = rxTransformer;
  }
}

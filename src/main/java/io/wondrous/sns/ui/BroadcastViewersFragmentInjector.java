/*
 * Static setters that each write one supplied dependency into a package-visible field of a
 * BroadcastViewersFragment, so an injector can fill the fragment without constructor arguments.
 * The setters share no state and can run in any order. Each one overwrites the field with the
 * given value and does no null check, so every field must be set before the fragment reads it.
 */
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

public final class BroadcastViewersFragmentInjector {

  /**
   * Stores the host app config in the fragment's features field, which ViewersSuccessCallback
   * reads to decide whether viewer messaging is offered.
   */
  public static void injectSnsSession(BroadcastViewersFragment instance, BaseHostAppConfig snsSession) {
    instance.features = snsSession;
  }

  public static void injectLocalizer(BroadcastViewersFragment instance, ProfileDialogLauncher localizer) {
    instance.miniProfileManager = localizer;
  }

  public static void injectVideoRepository(
      BroadcastViewersFragment instance, VideoRepository videoRepository) {
    instance.videoRepository = videoRepository;
  }

  public static void injectProfileRouter(BroadcastViewersFragment instance,
      ImageLoader profileRouter) {
    // The ImageLoader lands in sessionManager, the field both page callbacks hand to the viewer
    // and gifter adapters they build.
    instance.sessionManager = profileRouter;
  }

  public static void injectViewerTracker(BroadcastViewersFragment instance,
      EventListenerAdapter viewerTracker) {
    instance.analytics = viewerTracker;
  }

  public static void injectFollowRepository(BroadcastViewersFragment instance,
      FollowRepository followRepository) {
    instance.followRepository = followRepository;
  }

  public static void injectRxTransformer(BroadcastViewersFragment instance,
      RxTransformer rxTransformer) {
    instance.rxTransformer = rxTransformer;
  }

  public static void injectProfileRepository(BroadcastViewersFragment instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  public static void injectConfigRepository(BroadcastViewersFragment instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  public static void injectLeaderboardsRepository(BroadcastViewersFragment instance,
      SnsLeaderboardsRepository leaderboardsRepository) {
    instance.leaderboardsRepository = leaderboardsRepository;
  }
}

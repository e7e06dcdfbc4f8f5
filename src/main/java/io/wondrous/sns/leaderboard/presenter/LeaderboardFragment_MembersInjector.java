/*
 * Static setters that assign each injected dependency of LeaderboardFragment directly. They can do
 * this because the fields are package-private and this class shares their package. Each call only
 * stores the given value, and onCreate reads these fields to build the data source, so all of them
 * need to be set before then.
 */
package io.wondrous.sns.leaderboard.presenter;

import dagger.MembersInjector;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.leaderboard.tracking.LeaderboardEvents;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class LeaderboardFragment_MembersInjector {
  /**
   * The image loader is shared by the rows, the header and the self-position row.
   */
  public static void injectConfig(LeaderboardFragment instance, ImageLoader config) {
    instance.config = config;
  }

  /**
   * Settings feed the data source, the choice of profile screen and the broadcast intent.
   */
  public static void injectSettings(LeaderboardFragment instance, BaseHostAppConfig settings) {
    instance.settings = settings;
  }

  public static void injectLeaderboardRepository(LeaderboardFragment instance, LeaderboardRepository leaderboardRepository) {
    instance.leaderboardRepository = leaderboardRepository;
  }

  public static void injectVideoRepository(LeaderboardFragment instance, VideoRepository videoRepository) {
    instance.videoRepository = videoRepository;
  }

  public static void injectFollowRepository(LeaderboardFragment instance, FollowRepository followRepository) {
    instance.followRepository = followRepository;
  }

  public static void injectAnalytics(LeaderboardFragment instance, LeaderboardEvents analytics) {
    instance.analytics = analytics;
  }

  public static void injectProfileRepository(LeaderboardFragment instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * When this is a ProfileDialogLauncherImpl, it also receives the mini-profile design flag.
   */
  public static void injectProfileNavigator(LeaderboardFragment instance, ProfileDialogLauncher profileNavigator) {
    instance.profileNavigator = profileNavigator;
  }

  public static void injectStreamerProfileRouter(LeaderboardFragment instance, ProfileDialogRouter streamerProfileRouter) {
    instance.streamerProfileRouter = streamerProfileRouter;
  }

  /**
   * Supplies the live config that is watched for that flag.
   */
  public static void injectConfigRepository(LeaderboardFragment instance, ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }
}

/*
 * Sets each of UpcomingShowsFragment's nine injected fields through its own static method, which
 * requires those fields to be non-private. Each method only stores the value and checks nothing.
 * The fragment reads the three repositories in onCreate and the profile, config, dialog and image
 * fields in onViewCreated, so these setters must run before those.
 */
package io.wondrous.sns.shows;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class UpcomingShowsFragment_MembersInjector {

  public static void injectHostAppConfig(UpcomingShowsFragment instance, BaseHostAppConfig hostAppConfig) {
    instance.hostAppConfig = hostAppConfig;
  }

  public static void injectUpcomingShowsRepository(UpcomingShowsFragment instance,
      UpcomingShowsRepository upcomingShowsRepository) {
    instance.upcomingShowsRepository = upcomingShowsRepository;
  }

  public static void injectVideoRepository(UpcomingShowsFragment instance,
      VideoRepository videoRepository) {
    // The video, upcoming-shows and follow repositories all feed the UpcomingShowsDataSource built
    // in onCreate.
    instance.videoRepository = videoRepository;
  }

  public static void injectFollowRepository(UpcomingShowsFragment instance,
      FollowRepository followRepository) {
    instance.followRepository = followRepository;
  }

  public static void injectProfileRepository(UpcomingShowsFragment instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  public static void injectConfigRepository(UpcomingShowsFragment instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  public static void injectProfileDialogHelper(UpcomingShowsFragment instance,
      ProfileDialogLauncher profileDialogHelper) {
    // The concrete type stored here decides whether observeMiniProfileSetting does anything.
    instance.profileDialogHelper = profileDialogHelper;
  }

  public static void injectNavigator(UpcomingShowsFragment instance, ImageLoader navigator) {
    // This ImageLoader is handed to UpcomingShowsAdapter when the view is created.
    instance.navigator = navigator;
  }

  public static void injectEventSender(UpcomingShowsFragment instance,
      EventListenerAdapter eventSender) {
    instance.eventSender = eventSender;
  }
}

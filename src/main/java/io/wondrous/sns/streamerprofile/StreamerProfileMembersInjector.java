/*
 * Dagger member injection for StreamerProfileDialogFragment. Each static method writes one
 * dependency straight into the fragment's field, so the field holds whatever was passed, including
 * null.
 */
package io.wondrous.sns.streamerprofile;

import dagger.MembersInjector;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class StreamerProfileMembersInjector {
  public static void injectFeatureFlags(StreamerProfileDialogFragment instance, BaseHostAppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectImageLoader(StreamerProfileDialogFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModel(StreamerProfileDialogFragment instance, StreamerProfileViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAnalyticsTracker(StreamerProfileDialogFragment instance, EventListenerAdapter analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * This ProfileDialogLauncher is the one imported from the util package, not the one declared in
   * this package.
   */
  public static void injectProfileNavigator(StreamerProfileDialogFragment instance, ProfileDialogLauncher profileNavigator) {
    instance.profileNavigator = profileNavigator;
  }
}

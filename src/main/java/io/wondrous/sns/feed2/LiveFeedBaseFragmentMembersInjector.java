/*
 * Sets each dependency of a LiveFeedFragment2 by writing the argument straight into the matching
 * field of the given fragment, one static method per field. The writes need those fields to be
 * visible within this package. The fragment only sees a value once its method has run, so these
 * calls must come before any of the fields is read.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.util.navigation.Navigator;

public final class LiveFeedBaseFragmentMembersInjector {
  public static void injectBroadcastSettings(LiveFeedFragment2 instance, BaseHostAppConfig broadcastConfig) {
    instance.broadcastSettings = broadcastConfig;
  }

  public static void injectAnalyticsTracker(LiveFeedFragment2 instance, EventListenerAdapter analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectProfileRepository(LiveFeedFragment2 instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  public static void injectViewModelFactory(LiveFeedFragment2 instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigatorFactory(LiveFeedFragment2 instance, Navigator.Factory navigatorFactory) {
    instance.navigatorFactory = navigatorFactory;
  }
}

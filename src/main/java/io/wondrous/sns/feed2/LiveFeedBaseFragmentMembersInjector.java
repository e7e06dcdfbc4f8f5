package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import d.b_2;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.util.navigation.Navigator;

/**
 * Sets the injected fields of the fragment one by one. Each setter writes straight to a
 * package-visible field, so renaming or making one of those fields private breaks these methods.
 */
public final class LiveFeedBaseFragmentMembersInjector implements b_2<LiveFeedBaseFragment> {
  public static void injectBroadcastSettings(LiveFeedBaseFragment instance, BaseHostAppConfig broadcastConfig) {
    instance.broadcastSettings = broadcastConfig;
  }

  public static void injectAnalyticsTracker(LiveFeedBaseFragment instance, EventListenerAdapter analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectProfileRepository(LiveFeedBaseFragment instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * Whatever factory is stored here is the one the fragment gets; the setter does not check for
   * null.
   */
  public static void injectViewModelFactory(LiveFeedBaseFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigatorFactory(LiveFeedBaseFragment instance, Navigator.Factory navigatorFactory) {
    instance.navigatorFactory = navigatorFactory;
  }
}

/*
 * StartBroadcastFragmentMembersInjector assigns ChildFragment's injectable fields one at a time
 * through static setters. It relies on those fields being package-private in the same package.
 * Each setter writes exactly one field and nothing else, so calls can be made in any order.
 */
package io.wondrous.sns.broadcast.setup;

import androidx.lifecycle.ViewModelProvider;


import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.ProfileRepository;

/**
 * No setter checks for null, so a null argument leaves that field null until onCreate uses it.
 */
public final class StartBroadcastFragmentMembersInjector {
  public static void injectAnalytics(ChildFragment instance,
      BroadcastEventLogger analytics) {
    instance.analytics = analytics;
  }

  public static void injectBroadcastManager(ChildFragment instance,
      BaseHostAppConfig broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }

  public static void injectProfileRepository(ChildFragment instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  public static void injectSessionManager(ChildFragment instance,
      EventListenerAdapter sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectViewModelFactory(ChildFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Assigns five dependencies into fields of a MiniProfileBottomSheet, one static method each,
 * holding no state. Each call is one assignment, so order does not matter and calling again
 * replaces the value. The method names match BroadcastFragmentMembersInjector, but several target
 * fields are named differently here, such as chatManager and eventListener.
 */
package io.wondrous.sns.miniprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.config2.EventListenerAdapter;

public final class ChatInputControllerMembersInjector {
  public static void injectChatPermissions(MiniProfileBottomSheet instance,
      BaseHostAppConfig chatManager) {
    instance.chatManager = chatManager;
  }

  public static void injectViewFactory(MiniProfileBottomSheet instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(MiniProfileBottomSheet instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The EventListenerAdapter goes into eventListener, not a field named analytics.
   */
  public static void injectAnalytics(MiniProfileBottomSheet instance, EventListenerAdapter analytics) {
    instance.eventListener = analytics;
  }

  public static void injectEventBus(MiniProfileBottomSheet instance,
      BroadcastEventLogger appUserRepository) {
    // The event logger is stored in the field named broadcastEventLogger.
    instance.broadcastEventLogger = appUserRepository;
  }
}

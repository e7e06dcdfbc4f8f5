/*
 * Static setters that each assign one supplied dependency to a package-visible field of
 * ChatMessagesFragment, so an injector can fill the fragment one field at a time. Each call
 * overwrites its field with the given value, null included. The calls do not depend on one
 * another.
 */
package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;


import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.chat.ChatViewModel;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.ui.views.TreasureChestOverlay;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class ChatMessagesFragmentInjector {

  public static void injectSnsSession(ChatMessagesFragment instance, BaseHostAppConfig snsSession) {
    instance.hostAppConfig = snsSession;
  }

  /**
   * Stores the EconomyNavigator in mEconomyNavigator.
   */
  public static void injectChatRepository(ChatMessagesFragment instance,
      EconomyNavigator chatRepository) {
    instance.mEconomyNavigator = chatRepository;
  }

  public static void injectProfileRouter(ChatMessagesFragment instance, ImageLoader profileRouter) {
    instance.imageLoader = profileRouter;
  }

  public static void injectChatBinder(ChatMessagesFragment instance, ChatViewModel chatBinder) {
    instance.chatViewModel = chatBinder;
  }

  /**
   * Stores the factory the fragment can use to obtain view models, next to the ChatViewModel that
   * injectChatBinder sets directly.
   */
  public static void injectViewModelFactory(ChatMessagesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewerTracker(ChatMessagesFragment instance,
      EventListenerAdapter viewerTracker) {
    instance.eventListenerAdapter = viewerTracker;
  }

  public static void injectChatView(ChatMessagesFragment instance, TreasureChestOverlay chatView) {
    instance.treasureChestOverlay = chatView;
  }

  public static void injectLocalizer(ChatMessagesFragment instance, ProfileDialogLauncher localizer) {
    instance.profileDialogLauncher = localizer;
  }
}

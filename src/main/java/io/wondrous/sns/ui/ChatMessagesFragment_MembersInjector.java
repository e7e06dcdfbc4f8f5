package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.chat.ChatViewModel;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.ui.views.TreasureChestOverlay;
import io.wondrous.sns.util.ProfileDialogLauncher;

/**
 * Sets the injected fields of ChatMessagesFragment for the library's component, which lives in another
 * package and cannot reach them itself.
 */
public final class ChatMessagesFragment_MembersInjector {

    public static void injectEconomyNavigator(ChatMessagesFragment instance, EconomyNavigator mEconomyNavigator) {
        instance.mEconomyNavigator = mEconomyNavigator;
    }

    public static void injectViewModelFactory(ChatMessagesFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectEventListenerAdapter(ChatMessagesFragment instance, EventListenerAdapter eventListenerAdapter) {
        instance.eventListenerAdapter = eventListenerAdapter;
    }

    public static void injectChatViewModel(ChatMessagesFragment instance, ChatViewModel chatViewModel) {
        instance.chatViewModel = chatViewModel;
    }

    public static void injectTreasureChestOverlay(ChatMessagesFragment instance, TreasureChestOverlay treasureChestOverlay) {
        instance.treasureChestOverlay = treasureChestOverlay;
    }

    public static void injectHostAppConfig(ChatMessagesFragment instance, BaseHostAppConfig hostAppConfig) {
        instance.hostAppConfig = hostAppConfig;
    }

    public static void injectImageLoader(ChatMessagesFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectProfileDialogLauncher(ChatMessagesFragment instance, ProfileDialogLauncher profileDialogLauncher) {
        instance.profileDialogLauncher = profileDialogLauncher;
    }
}

/*
 * Static setters that store each dependency directly into a TabbedLiveFeedFragment's
 * package-visible fields, one method per @Inject field. These fields must hold values before
 * onCreate reads config, viewModelFactory and presenterFactory.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.util.navigation.Navigator;

public final class TabbedLiveFeedFragmentMembersInjector {
    /**
     * Assigns without any check, so a null argument is stored as is.
     */
    public static void injectConfig(TabbedLiveFeedFragment instance, BaseHostAppConfig config) {
        instance.config = config;
    }

    public static void injectUserSession(TabbedLiveFeedFragment instance, ImageLoader userSession) {
        instance.userSession = userSession;
    }

    public static void injectViewModelFactory(TabbedLiveFeedFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPresenterFactory(TabbedLiveFeedFragment instance, Navigator.Factory presenterFactory) {
        instance.presenterFactory = presenterFactory;
    }

    public static void injectBroadcastEvents(TabbedLiveFeedFragment instance,
        RuntimeBroadcastEventManager broadcastEvents) {
        instance.broadcastEvents = broadcastEvents;
    }
}

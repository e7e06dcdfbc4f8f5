/*
 * Static setters that fill a LiveToolsDialogFragment's tracker, host-app config, ViewModel factory
 * and image loader fields. Each writes a single field and none depends on another, so any order
 * works. injectSession writes the appSpecifics field.
 */
package io.wondrous.sns.livetools;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;

public final class LiveToolsDialogFragmentMembersInjector {
    public static void injectTracker(LiveToolsDialogFragment liveToolsDialogFragment, EventListenerAdapter eventListenerAdapter) {
        liveToolsDialogFragment.tracker = eventListenerAdapter;
    }

    public static void injectSession(LiveToolsDialogFragment liveToolsDialogFragment, BaseHostAppConfig baseHostAppConfig) {
        liveToolsDialogFragment.appSpecifics = baseHostAppConfig;
    }

    public static void injectViewModelFactory(LiveToolsDialogFragment liveToolsDialogFragment, ViewModelProvider.Factory factory) {
        liveToolsDialogFragment.viewModelFactory = factory;
    }

    public static void injectConfig(LiveToolsDialogFragment liveToolsDialogFragment, ImageLoader imageLoader) {
        liveToolsDialogFragment.imageLoader = imageLoader;
    }
}

/*
 * Copies five dependencies into fields of a MiniProfileDialog, one static method per field, with
 * no state of its own. Each method is a single assignment, so the calls can run in any order and a
 * repeated call just overwrites the field. Because the fields are written directly, they must stay
 * visible to code in this package.
 */
package io.wondrous.sns.miniprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.config2.EventListenerAdapter;

/**
 * Method names follow the dependency type, not the field written, so injectEventBus fills
 * profileHelper.
 */
public final class BroadcastFragmentMembersInjector {
  public static void injectChatPermissions(MiniProfileDialog instance,
      BaseHostAppConfig chatHelper) {
    instance.chatHelper = chatHelper;
  }

  public static void injectViewFactory(MiniProfileDialog instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(MiniProfileDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(MiniProfileDialog instance, EventListenerAdapter analytics) {
    instance.analytics = analytics;
  }

  public static void injectEventBus(MiniProfileDialog instance,
      BroadcastEventLogger profileHelper) {
    instance.profileHelper = profileHelper;
  }
}

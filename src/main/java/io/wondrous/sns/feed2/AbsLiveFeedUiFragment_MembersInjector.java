/*
 * Each static method stores one injected dependency straight into a field of the given live feed
 * fragment, with no checks, so null is kept as-is. A method's name does not always match the field
 * it sets: injectTracker fills miniProfileManager, injectNavigator fills liveFlags and
 * injectPresenterFactory fills navFactory. Read the assignment, not the name, before changing a
 * call site.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.BackPressHandler;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.navigation.Navigator;

public final class AbsLiveFeedUiFragment_MembersInjector {

  public static void injectHelper(
      AbsLiveFeedUiFragment instance, BaseHostAppConfig helper) {
    instance.appSpecifics = helper;
  }

  public static void injectPresenterFactory(
      AbsLiveFeedUiFragment instance, Navigator.Factory navFactory) {
    instance.navFactory = navFactory;
  }

  public static void injectTracker(
      AbsLiveFeedUiFragment instance, ProfileDialogLauncher miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }

  public static void injectStreamerProfileHelper(
      AbsLiveFeedUiFragment instance, ProfileDialogRouter streamerProfileManager) {
    instance.streamerProfileManager = streamerProfileManager;
  }

  public static void injectViewModelFactory(
      AbsLiveFeedUiFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(
      AbsLiveFeedUiFragment instance, BackPressHandler liveFlags) {
    instance.liveFlags = liveFlags;
  }
}

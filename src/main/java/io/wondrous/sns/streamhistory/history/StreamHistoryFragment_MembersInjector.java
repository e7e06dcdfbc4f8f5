/*
 * Static setters that assign injected dependencies directly to non-private fields of a
 * StreamHistoryFragment: the view model factory, the profile dialog launcher, the host app config
 * and the navigator factory.
 */
package io.wondrous.sns.streamhistory.history;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.util.navigation.Navigator;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class StreamHistoryFragment_MembersInjector {
  public static void injectViewModelFactory(StreamHistoryFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The method name differs from the field it sets; this one fills miniProfileManager.
   */
  public static void injectStreamHistoryDependency(StreamHistoryFragment instance,
      ProfileDialogLauncher miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }

  public static void injectStreamHistoryCallback(StreamHistoryFragment instance,
      BaseHostAppConfig appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectStreamHistoryListener(StreamHistoryFragment instance, Navigator.Factory navFactory) {
    instance.navFactory = navFactory;
  }
}

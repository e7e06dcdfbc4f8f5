/*
 * Assigns three dependencies into fields of a StreamViewersFragment, each method a single
 * assignment with no shared state. Order is free, and calling again replaces the stored value.
 */
package io.wondrous.sns.streamhistory.viewers;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class StreamViewersFragmentMembersInjector {
  public static void injectImageLoader(StreamViewersFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(StreamViewersFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The ProfileDialogLauncher is stored in miniProfileManager, whatever the method name says.
   */
  public static void injectFormatter(StreamViewersFragment instance,
      ProfileDialogLauncher miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }
}

/*
 * Static setters that assign an image loader, a view model factory and a profile dialog launcher
 * directly to non-private fields of a StreamNewFansFragment.
 */
package io.wondrous.sns.streamhistory.newfans;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class StreamNewFansFragment_MembersInjector {
  public static void injectNewFansDependency(StreamNewFansFragment instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(StreamNewFansFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Despite the listener in its name, this setter fills the miniProfileManager field.
   */
  public static void injectNewFansListener(StreamNewFansFragment instance,
      ProfileDialogLauncher profileDialogLauncher) {
    instance.miniProfileManager = profileDialogLauncher;
  }
}

/*
 * Sets three dependencies into fields of a StreamTopGiftersFragment, one static assignment per
 * method, with no state kept. Calls can come in any order, and a repeated call overwrites the
 * field.
 */
package io.wondrous.sns.streamhistory.topgifters;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class StreamTopGiftersFragmentMembersInjector {
  public static void injectViewModelFactory(StreamTopGiftersFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Despite its name, this method stores the ProfileDialogLauncher in miniProfileManager.
   */
  public static void injectFormatter(StreamTopGiftersFragment instance,
      ProfileDialogLauncher miniProfileManager) {
    instance.miniProfileManager = miniProfileManager;
  }

  public static void injectImageLoader(StreamTopGiftersFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

/*
 * Static setters that assign the view-model factory, image loader and profile dialog launcher to
 * FansFragment's injected fields; each overwrites its field, and they may run in any order.
 */
package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;


import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class FansFragmentInjector {

  public static void injectViewModelFactory(FansFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectProfileRouter(FansFragment instance, ImageLoader profileRouter) {
    instance.profileRouter = profileRouter;
  }

  public static void injectMiniProfileHost(FansFragment instance,
      ProfileDialogLauncher miniProfileHost) {
    instance.miniProfileHost = miniProfileHost;
  }
}

/*
 * Static setters that assign each of the four injected fields of UnsupportedFragment. They write
 * the package-private fields directly, so they work only from this package.
 */
package io.wondrous.sns.broadcast.unsupported;

import androidx.lifecycle.ViewModelProvider;


import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.navigation.Navigator;

public final class UnsupportedFragmentMembersInjector {
  /**
   * The host app config goes into the field named navigator.
   */
  public static void injectNavigator(UnsupportedFragment instance, BaseHostAppConfig navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenterFactory(
      UnsupportedFragment instance, Navigator.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectViewModelFactory(
      UnsupportedFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(UnsupportedFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

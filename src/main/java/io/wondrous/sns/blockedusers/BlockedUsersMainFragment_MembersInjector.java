/*
 * Static setters write the view-model factory and the image loader into a
 * BlockedUsersMainFragment's fields; each setter is independent, so they can run in any order.
 */
package io.wondrous.sns.blockedusers;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;

public final class BlockedUsersMainFragment_MembersInjector {


  public static void injectViewModelFactory(BlockedUsersMainFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(BlockedUsersMainFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

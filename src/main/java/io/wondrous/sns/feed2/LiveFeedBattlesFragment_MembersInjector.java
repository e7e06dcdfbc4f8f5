/*
 * Static member injector that stores the given ImageLoader in the imageLoader field of a
 * LiveFeedBattlesFragment.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.ImageLoader;

public final class LiveFeedBattlesFragment_MembersInjector {

  public static void injectImageLoader(LiveFeedBattlesFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

package io.wondrous.sns.feed2;

import d.b_2;

import io.wondrous.sns.ImageLoader;

public final class LiveFeedBattlesFragment_MembersInjector implements b_2<LiveFeedBattlesFragment> {

  /**
   * Sets the injected image loader field.
   */
  public static void injectImageLoader(LiveFeedBattlesFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

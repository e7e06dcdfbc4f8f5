package io.wondrous.sns.feed2;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;

public final class LiveFeedBattlesFragment_MembersInjector implements MembersInjector<LiveFeedBattlesFragment> {

  /**
   * Sets the injected image loader field.
   */
  public static void injectImageLoader(LiveFeedBattlesFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

/*
 * Static setter that assigns an ImageLoader to a TopGiftersView's imageLoader field.
 */
package io.wondrous.sns.streamhistory.history;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;

public final class TopGiftersView_MembersInjector {
  public static void injectTopGiftersDependency(TopGiftersView instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

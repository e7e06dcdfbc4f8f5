/*
 * Assigns injected dependencies to fields of the streamer search fragment: the search data source
 * factory, the feed view holder factory and the image loader. Method names do not match the fields
 * they fill.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.ImageLoader;

public final class StreamerSearchFragment_MembersInjector {

  public static void injectStreamerSearchFactory(
      StreamerSearchFragment instance, SnsDataSourceStreamerSearch.Factory dataSourceFactory) {
    instance.dataSourceFactory = dataSourceFactory;
  }

  public static void injectViewModelFactory(
      StreamerSearchFragment instance, VideoItemViewHolder.Factory feedViewHolderFactory) {
    instance.feedViewHolderFactory = feedViewHolderFactory;
  }

  public static void injectConfig(StreamerSearchFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

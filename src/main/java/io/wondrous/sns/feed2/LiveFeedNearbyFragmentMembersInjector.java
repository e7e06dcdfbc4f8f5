package io.wondrous.sns.feed2;

import d.b_2;

public final class LiveFeedNearbyFragmentMembersInjector 
    implements b_2<LiveFeedNearbyFragment> {
  /**
   * Writes the package-visible presenter field directly.
   */
  public static void injectPresenter(LiveFeedNearbyFragment fragment, NearbyBroadcastsDataSource.NearbyDataSourceFactory presenter) {
    fragment.presenter = presenter;
  }
}

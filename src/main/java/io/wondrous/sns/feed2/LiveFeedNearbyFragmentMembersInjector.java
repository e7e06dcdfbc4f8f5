package io.wondrous.sns.feed2;

import dagger.MembersInjector;

public final class LiveFeedNearbyFragmentMembersInjector 
    implements MembersInjector<LiveFeedNearbyFragment> {
  /**
   * Writes the package-visible presenter field directly.
   */
  public static void injectPresenter(LiveFeedNearbyFragment fragment, NearbyBroadcastsDataSource.NearbyDataSourceFactory presenter) {
    fragment.presenter = presenter;
  }
}

/*
 * Writes the presenter field of a LiveFeedNearbyFragment directly; it is the one injected field
 * that fragment declares.
 */
package io.wondrous.sns.feed2;

public final class LiveFeedNearbyFragmentMembersInjector {
  public static void injectPresenter(LiveFeedNearbyFragment fragment, NearbyBroadcastsDataSource.NearbyDataSourceFactory presenter) {
    fragment.presenter = presenter;
  }
}

package io.wondrous.sns.feed2;

import d.b_2;

public final class FollowingFeedFragment_MembersInjector implements b_2<FollowingFeedFragment> {

  /**
   * Sets the injected following source field.
   */
  public static void injectPresenter(FollowingFeedFragment instance,
      FollowingDataSource.FollowingFactory presenter) {
    instance.presenter = presenter;
  }
}

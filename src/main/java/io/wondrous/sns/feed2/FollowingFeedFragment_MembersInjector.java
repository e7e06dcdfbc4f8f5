package io.wondrous.sns.feed2;

import dagger.MembersInjector;

public final class FollowingFeedFragment_MembersInjector implements MembersInjector<FollowingFeedFragment> {

  /**
   * Sets the injected following source field.
   */
  public static void injectPresenter(FollowingFeedFragment instance,
      FollowingDataSource.FollowingFactory presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Static member injector that stores the given FollowingDataSource.FollowingFactory in the
 * presenter field of a FollowingFeedFragment.
 */
package io.wondrous.sns.feed2;

public final class FollowingFeedFragment_MembersInjector {

  public static void injectPresenter(FollowingFeedFragment instance,
      FollowingDataSource.FollowingFactory presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Declares one inject method for each feed fragment, plus FavoritesFragmentFactory. The feed
 * fragments call these methods to have their fields filled. Java picks the overload from the
 * argument's static type at compile time, so a subclass passing this reaches its own method, not
 * the one for its parent type.
 */
package io.wondrous.sns.feed2.injection;

import io.wondrous.sns.feed2.FavoritesFragmentFactory;
import io.wondrous.sns.feed2.FollowingFeedFragment;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment;
import io.wondrous.sns.feed2.LiveFeedFragment2;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNewestFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.StreamerSearchFragment;
import io.wondrous.sns.feed2.TabbedLiveFeedFragment;

public interface FeedComponent {
    void inject(TabbedLiveFeedFragment tabbedLiveFeedFragment);

    void inject(LiveFeedTrendingFragment LiveFeedTrendingFragment);

    void inject(LiveFeedBattlesFragment liveFeedBattlesFragment);

    void inject(StreamerSearchFragment streamerSearchFragment);
    void inject(FavoritesFragmentFactory favoritesFragmentFactory);
    void inject(FollowingFeedFragment followingFeedFragment);

    /**
     * Overload for the base fragment type; a subclass that declares its own inject overload
     * reaches that one when it passes this.
     */
    void inject(LiveFeedFragment2 liveFeedBaseFragment);
    void inject(LiveFeedNearbyFragment liveFeedNearbyFragment);
    void inject(LiveFeedNewestFragment liveFeedNewestFragment);
}

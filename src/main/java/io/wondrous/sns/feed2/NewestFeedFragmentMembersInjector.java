package io.wondrous.sns.feed2;

import d.b_2;

public final class NewestFeedFragmentMembersInjector implements b_2<LiveFeedNewestFragment> {
    /**
     * Assigns the factory to the fragment's presenter field directly, with no null check.
     */
    public static void injectFactory(LiveFeedNewestFragment instance, FreshDataSource.FreshFactory factory) {
        instance.presenter = factory;
    }
}

package io.wondrous.sns.feed2;

import dagger.MembersInjector;

public final class NewestFeedFragmentMembersInjector implements MembersInjector<LiveFeedNewestFragment> {
    /**
     * Assigns the factory to the fragment's presenter field directly, with no null check.
     */
    public static void injectFactory(LiveFeedNewestFragment instance, FreshDataSource.FreshFactory factory) {
        instance.presenter = factory;
    }
}

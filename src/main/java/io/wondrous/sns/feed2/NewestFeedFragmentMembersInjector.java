/*
 * Sets a LiveFeedNewestFragment's presenter field to the given FreshFactory.
 */
package io.wondrous.sns.feed2;

public final class NewestFeedFragmentMembersInjector {
    public static void injectFactory(LiveFeedNewestFragment instance, FreshDataSource.FreshFactory factory) {
        instance.presenter = factory;
    }
}

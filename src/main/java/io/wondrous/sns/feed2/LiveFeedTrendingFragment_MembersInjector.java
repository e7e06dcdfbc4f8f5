package io.wondrous.sns.feed2;


/**
 * Sets the injected fields of LiveFeedTrendingFragment for the library's component, which lives in another
 * package and cannot reach them itself.
 */
public final class LiveFeedTrendingFragment_MembersInjector {

    public static void injectPresenter(LiveFeedTrendingFragment instance, TrendingDataSource.TrendingFactory presenter) {
        // Every call overwrites the field, and a null presenter is stored as it is.
        instance.presenter = presenter;
    }
}

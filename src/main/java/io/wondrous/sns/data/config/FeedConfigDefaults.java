/*
 * Static defaults for FeedConfig: every flag is off, and both the trending experiments and the
 * default filters are null.
 */
package io.wondrous.sns.data.config;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;

public final class FeedConfigDefaults {
    @Deprecated
    public static boolean isGenderFiltersEnabled(FeedConfig $self) { return false; }
    public static boolean isAdvancedFiltersEnabled(FeedConfig $self) { return false; }
    public static boolean isRefreshVideoFeedEnabled(FeedConfig $self) { return false; }
    /**
     * Evaluates to 300, even though the refresh flag above defaults to false.
     */
    public static int getRefreshVideoFeedInterval(FeedConfig $self) { return 5 * 60; }
    public static String getTrendingExperiments(FeedConfig $self) { return null; }

    /**
     * Null here means no default filters are provided.
     */
    public static ParseSearchFilters getDefaultFilters(FeedConfig $self) {
        return null;
    }

    public static boolean hideInterestInAdvancedFilters(FeedConfig $self) { return false; }
}

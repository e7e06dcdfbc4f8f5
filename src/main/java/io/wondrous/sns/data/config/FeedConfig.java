/*
 * Settings for the broadcast feed: filter availability, periodic refresh and its interval,
 * trending experiments, default search filters, and hiding interest in advanced filters.
 */
package io.wondrous.sns.data.config;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;

public interface FeedConfig {

    @Deprecated
    boolean isGenderFiltersEnabled();

    boolean isAdvancedFiltersEnabled();

    boolean isRefreshVideoFeedEnabled();

    String getTrendingExperiments();

    int getRefreshVideoFeedInterval();

    ParseSearchFilters getDefaultFilters();

    boolean hideInterestInAdvancedFilters();
}

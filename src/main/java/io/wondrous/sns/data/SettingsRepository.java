package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import f.b.D;
import f.b.u;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;

/**
 * Saves search filters and observes their updates.
 */
public interface SettingsRepository {

    D<Boolean> updateSearchFilters(@NonNull ParseSearchFilters searchFilters);

    u<ParseSearchFilters> onUserUpdatedSearchFilters();
}

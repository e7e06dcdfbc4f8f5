/*
 * Declares saving search filters with a boolean result, and a stream that emits filters as the
 * user updates them.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Observable;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;

public interface SettingsRepository {

    Single<Boolean> updateSearchFilters(@NonNull ParseSearchFilters searchFilters);

    Observable<ParseSearchFilters> onUserUpdatedSearchFilters();
}

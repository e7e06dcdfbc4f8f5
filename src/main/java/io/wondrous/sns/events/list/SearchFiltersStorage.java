package io.wondrous.sns.events.list;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;

import java.util.HashSet;

/**
 * Keeps the live feed's last search filters on the device, beside the copy the server keeps.
 */
public final class SearchFiltersStorage {

    private static final String PREFERENCES = "sns_search_filters";

    private SearchFiltersStorage() {
    }

    public static void saveSearchFilters(@NonNull Context context, @NonNull ParseSearchFilters filters) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString("gender", filters.getGender());
        editor.putString("wantsToMeet", filters.getWantsToMeet());
        editor.putString("country", filters.getCountry());
        editor.putString("region", filters.getRegion());
        editor.putStringSet("languages", filters.getLanguages() == null ? null : new HashSet<>(filters.getLanguages()));
        editor.apply();
    }
}

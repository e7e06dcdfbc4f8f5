/*
 * Stores a set of search filters in a private SharedPreferences file and reads them back into a
 * new filters object. The save method writes each field under its own key, and the load method
 * reads the same keys, so the key strings in both methods must match. Languages are kept as a
 * string set, so their order and any duplicates are lost on a round trip.
 */
package io.wondrous.sns.events.list;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the live feed's last search filters on the device, beside the copy the server keeps.
 */
public final class SearchFiltersStorage {

    /**
     * Name of the preferences file; the save and load methods must use the same name.
     */
    private static final String PREFERENCES = "sns_search_filters";

    private SearchFiltersStorage() {
    }

    public static void saveSearchFilters(@NonNull Context context, @NonNull ParseSearchFilters filters) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString("gender", filters.getGender());
        editor.putString("wantsToMeet", filters.getWantsToMeet());
        editor.putString("country", filters.getCountry());
        editor.putString("region", filters.getRegion());
        // SharedPreferences stores only string sets, so the list is copied into a HashSet. A null
        // list is passed on as null.
        editor.putStringSet("languages", filters.getLanguages() == null ? null : new HashSet<>(filters.getLanguages()));
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so a load that follows soon after already sees these values.
        editor.apply();
    }

    /** The filters last saved, or new (default) filters when none were. */
    @NonNull
    public static ParseSearchFilters getAdvancedSearchFilters(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        ParseSearchFilters filters = new ParseSearchFilters();
        filters.setGender(preferences.getString("gender", null));
        filters.setWantsToMeet(preferences.getString("wantsToMeet", null));
        filters.setCountry(preferences.getString("country", null));
        filters.setRegion(preferences.getString("region", null));
        // A key that was never saved reads as null, so on a fresh install every setter gets null.
        Set<String> languages = preferences.getStringSet("languages", null);
        // The languages come back in the set's iteration order, not the order they were saved in.
        filters.setLanguages(languages == null ? null : new ArrayList<>(languages));
        return filters;
    }
}

/*
 * Stores the time the mobile data warning was last shown, and allows it again once a full day has
 * passed.
 */
package io.wondrous.sns.feed2;

import android.content.SharedPreferences;

import io.wondrous.sns.preferences.LongPreference;

public class DataNagPreferences extends LongPreference {
    public DataNagPreferences(SharedPreferences preferences) {
        super(preferences, "data_nag_for_live");
    }

    // One day in milliseconds.
    private static final long TIME_BETWEEN_DATA_NAGS = 86_400_000L;

    public boolean shouldShowDataNag() {
        // Example: last shown at 1,000 ms, so this becomes true from 86,401,000 ms on.
        return getValue() + TIME_BETWEEN_DATA_NAGS <= System.currentTimeMillis();
    }

    public void markDataNagShown() {
        setValue(System.currentTimeMillis());
    }
}

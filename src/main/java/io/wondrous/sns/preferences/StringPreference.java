/*
 * Reads and writes one String under a fixed key in SharedPreferences. When no default is given, a
 * missing key reads back as an empty string.
 */
package io.wondrous.sns.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

/**
 * Simple base class for lightweight access to string shared preferences.
 *
 */
public class StringPreference extends Preference2 {

    private final String defaultValue;

    public StringPreference(SharedPreferences preferences,
                      String key) {
        this(preferences, key, "");
    }

    public StringPreference(SharedPreferences preferences,
                      String key,
                      String defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    @SuppressLint("CommitPrefEdits")
    public void setValue(String value) {
        // Passing null here removes the key, so the next read returns defaultValue.
        apply(preferences.edit().putString(key, value));
    }

    public String getValue() {
        return preferences.getString(key, defaultValue);
    }
}

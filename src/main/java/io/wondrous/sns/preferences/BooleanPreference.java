/*
 * Reads and writes one boolean under a fixed key in SharedPreferences. It falls back to a default,
 * false unless one is given, when the key is absent.
 */
package io.wondrous.sns.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

/**
 * Simple base class for lightweight access to boolean shared preferences.
 *
 */
public class BooleanPreference extends Preference2 {

    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences,
                      String key) {
        this(preferences, key, false);
    }

    public BooleanPreference(SharedPreferences preferences,
                      String key,
                      boolean defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    @SuppressLint("CommitPrefEdits")
    public void setValue(boolean value) {
        // The write goes through Preference2.apply, which calls Editor.apply, so it is saved
        // asynchronously.
        apply(preferences.edit().putBoolean(key, value));
    }

    public boolean getValue() {
        // The default is returned only when nothing is stored under the key.
        return preferences.getBoolean(key, defaultValue);
    }
}

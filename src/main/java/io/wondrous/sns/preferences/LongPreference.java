/*
 * Reads and writes one long under a fixed key in SharedPreferences, with 0 as the default when
 * none is given.
 */
package io.wondrous.sns.preferences;

import android.content.SharedPreferences;

/**
 * Simple base class for lightweight access to long shared preferences.
 *
 */
public class LongPreference extends Preference2 {

    private final long defaultValue;

    public LongPreference(SharedPreferences preferences,
                      String key) {
        this(preferences, key, 0L);
    }

    public LongPreference(SharedPreferences preferences,
                      String key,
                      long defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    public void setValue(long value) {
        // The write is saved through Preference2.apply and so reaches disk asynchronously. A read
        // straight afterwards still sees the new value from memory.
        apply(preferences.edit().putLong(key, value));
    }

    public long getValue() {
        return preferences.getLong(key, defaultValue);
    }
}

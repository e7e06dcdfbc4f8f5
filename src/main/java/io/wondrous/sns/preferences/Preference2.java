/*
 * Holds a SharedPreferences and one key for the typed subclasses. clear() removes that key, and
 * edits go through apply(), which subclasses may override.
 */
package io.wondrous.sns.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

/**
 * Simple base class for lightweight access to shared preferences.
 *
 */
public class Preference2 {

    protected final SharedPreferences preferences;
    protected final String key;

    public Preference2(SharedPreferences preferences,
                      String key) {
        this.preferences = preferences;
        this.key = key;
    }

    @SuppressLint("CommitPrefEdits")
    public void clear() {
        apply(preferences.edit().remove(key));
    }

    protected void apply(SharedPreferences.Editor editor) {
        // Editor.apply updates the in-memory values at once and writes them to disk in the
        // background.
        editor.apply();
    }
}

package io.wondrous.sns.preferences;

import android.content.SharedPreferences;

/**
 * Base implementation of any {@link Preference2} that supports arbitrary value types.
 *
 */
public abstract class ObjectPreference<T> extends Preference2 {

    /**
     * This adds no storage of its own; subclasses choose how a T is written under the key.
     */
    public ObjectPreference(SharedPreferences preferenceManager, String key) {
        super(preferenceManager, key);
    }

    public abstract void save(T value);

    public abstract T load();
}

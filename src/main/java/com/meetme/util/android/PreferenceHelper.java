/*
 * Wraps one private SharedPreferences file named "PreferenceHelper" with typed getters and
 * setters, looking it up through the given context on every call. Boolean and long writes always
 * use apply(), so they return before anything reaches disk. String writes and removals pick
 * apply() or commit() through commitEditor, and the overloads without a flag choose apply().
 * FollowState reads take the raw stored object, so whatever type was saved under the key is handed
 * to FollowState.from as it is.
 */
package com.meetme.util.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.meetme.util.FollowState;

public class PreferenceHelper {

    /**
     * Return preferences file for application.
     *
     * @return PreferenceHelper SharedPreferences object
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("PreferenceHelper", Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // Passes true, so a removal through this overload is asynchronous, matching the putString
        // default.
        remove(context, key, true);
    }

    @SuppressLint("CommitPrefEdits")
    public static void putString(Context context, String key, String value, boolean async) {
        commitEditor(getPreferences(context).edit().putString(key, value), async);
    }

    public static void putString(Context context, String key, String value) {
        // asynchronous by default
        putString(context, key, value, true);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    public static void remove(Context context, String key, boolean async) {
        commitEditor(getPreferences(context).edit().remove(key), async);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Get SharedPreferences value as a FollowState.
     *
     * @param context Context to use.
     * @param key     Key to lookup preference value.
     * @return FollowState value.
     */
    @NonNull
    public static FollowState getPreferenceValue(@NonNull Context context, String key) {
        return getPreferenceValue(getPreferences(context), key);
    }

    /**
     * Get SharedPreferences value as a FollowState.
     *
     * @param preferences Preferences to use.
     * @param key         Key to lookup preference value.
     * @return FollowState value.
     */
    @NonNull
    public static FollowState getPreferenceValue(@NonNull SharedPreferences preferences, String key) {
        // Checking contains first means an absent key returns FollowState.DEFAULT without calling
        // FollowState.from, while a key stored with any type, even a null string, still reaches
        // from().
        if (!preferences.contains(key)) {
            return FollowState.DEFAULT;
        }

        // getAll() is used because the stored value's type is not fixed; reading it with a typed
        // getter would throw ClassCastException when the type differs.
        return FollowState.from(preferences.getAll().get(key));
    }

    private static void commitEditor(SharedPreferences.Editor editor, boolean async) {
        if (async) {
            editor.apply();
        } else {
            // commit() writes synchronously on the calling thread and its boolean success result
            // is dropped here; apply() updates the in-memory values at once and writes to disk
            // later.
            editor.commit();
        }
    }
}

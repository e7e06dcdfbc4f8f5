/*
 * Stores one string in the given SharedPreferences under a fixed key, with null as the default
 * value, by passing both to the StringPreference base.
 */
package io.wondrous.sns.chat.prefs;

import android.content.SharedPreferences;

import io.wondrous.sns.preferences.StringPreference;

public class GiftEtagVersionPreferences extends StringPreference {

    private static final String PREF_KEY_GIFT_ETAG_VERSION = "PREF_KEY_GIFT_ETAG_VERSION";

    public GiftEtagVersionPreferences(SharedPreferences preferences) {
        super(preferences, PREF_KEY_GIFT_ETAG_VERSION, /* defaultValue= */ null);
    }
}

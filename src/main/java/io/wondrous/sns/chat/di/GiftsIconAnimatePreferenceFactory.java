/*
 * Publicly exposes ChatPrefsModule's package-private provider, wrapping the given
 * SharedPreferences in a new SnsGiftsIconAnimatePreference.
 */
package io.wondrous.sns.chat.di;

import android.content.SharedPreferences;

import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;

public final class GiftsIconAnimatePreferenceFactory {

    public static SnsGiftsIconAnimatePreference provideGiftsIconAnimatePreference(SharedPreferences preferences) {
        return ChatPrefsModule.provideGiftsIconAnimatePreference(preferences);
    }
}

package io.wondrous.sns.chat.di;

import android.content.SharedPreferences;

import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import dagger.internal.Factory;

public final class GiftsIconAnimatePreferenceFactory implements Factory<SnsGiftsIconAnimatePreference> {

    /**
     * Delegates to the module; the preferences passed in should be the "sns-chat" store.
     */
    public static SnsGiftsIconAnimatePreference provideGiftsIconAnimatePreference(SharedPreferences preferences) {
        return ChatPrefsModule.provideGiftsIconAnimatePreference(preferences);
    }
}

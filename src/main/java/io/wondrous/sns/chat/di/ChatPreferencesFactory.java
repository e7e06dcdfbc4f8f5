/*
 * Public static entry point that builds GiftEtagVersionPreferences by delegating to
 * ChatPrefsModule's package-private provider.
 */
package io.wondrous.sns.chat.di;

import android.content.SharedPreferences;

import io.wondrous.sns.chat.prefs.GiftEtagVersionPreferences;

public final class ChatPreferencesFactory {

    public static GiftEtagVersionPreferences provideChatPreferences(SharedPreferences preferences) {
        return ChatPrefsModule.provideChatPreferences(preferences);
    }
}

package io.wondrous.sns.chat.di;

import android.content.SharedPreferences;

import io.wondrous.sns.chat.prefs.GiftEtagVersionPreferences;
import dagger.internal.Factory;

/**
 * Factory delegating to the module for the gifts version preferences.
 */
public final class ChatPreferencesFactory implements Factory<GiftEtagVersionPreferences> {

    public static GiftEtagVersionPreferences provideChatPreferences(SharedPreferences preferences) {
        return ChatPrefsModule.provideChatPreferences(preferences);
    }
}

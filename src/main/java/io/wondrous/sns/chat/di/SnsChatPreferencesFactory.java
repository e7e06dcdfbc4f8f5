/*
 * Publicly exposes ChatPrefsModule's provider, which returns the context's default
 * SharedPreferences.
 */
package io.wondrous.sns.chat.di;

import android.content.Context;
import android.content.SharedPreferences;

public final class SnsChatPreferencesFactory {

    public static SharedPreferences provideSharedPreferences(Context context) {
        return ChatPrefsModule.providePreferences(context);
    }
}

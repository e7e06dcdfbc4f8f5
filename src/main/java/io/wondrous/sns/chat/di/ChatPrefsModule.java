/*
 * Builds the chat preference objects. GiftEtagVersionPreferences and SnsGiftsIconAnimatePreference
 * both wrap the same SharedPreferences, which is the context's default preferences qualified as
 * "sns-chat". The public factory classes in this package delegate to these package-private static
 * methods, since callers outside the package cannot reach them.
 */
package io.wondrous.sns.chat.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.wondrous.sns.chat.prefs.GiftEtagVersionPreferences;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;

import javax.inject.Named;

abstract class ChatPrefsModule {

    @Named("sns-chat")
    static SharedPreferences providePreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    static GiftEtagVersionPreferences provideChatPreferences(@Named("sns-chat") SharedPreferences preferences) {
        return new GiftEtagVersionPreferences(preferences);
    }

    static SnsGiftsIconAnimatePreference provideGiftsIconAnimatePreference(@Named("sns-chat") SharedPreferences preferences) {
        return new SnsGiftsIconAnimatePreference(preferences);
    }
}

package io.wondrous.sns.chat.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preferences.BooleanPreference

/**
 * Key/value storage for whether or not the chat gifts icon should animate.
 */
class SnsGiftsIconAnimatePreference(preferences: SharedPreferences) :
    BooleanPreference(preferences, KEY)

/**
 * Storage key this preference reads and writes. Renaming it orphans any value already saved under
 * the old key.
 */
private const val KEY = "PREF_KEY_GIFT_ICON_ANIMATE"

/*
 * A boolean preference stored under the streamer-bonus-is-new key, with true as its default.
 */
package io.wondrous.sns.livetools

import android.content.SharedPreferences
import io.wondrous.sns.preferences.BooleanPreference

class StreamerBonusPreference(
    preferences: SharedPreferences
) : BooleanPreference(preferences, KEY_IS_STREAMER_BONUS_NEW, true)

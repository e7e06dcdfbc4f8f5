/*
 * Exposes the streamer-bonus-is-new flag as live data with a default of true. Each read goes
 * through StreamerBonusPreference, which uses the same key and default.
 */
package io.wondrous.sns.livetools

import android.content.SharedPreferences
import io.wondrous.sns.util.Mockable
import io.wondrous.sns.util.SharedPreferenceLiveData

@Mockable
open class StreamerBonusLiveDataPreference(
    sharedPrefs: SharedPreferences
) : SharedPreferenceLiveData<Boolean>(
    sharedPrefs, KEY_IS_STREAMER_BONUS_NEW, true
) {

    override fun readValue(key: String, defaultValue: Boolean): Boolean =
        StreamerBonusPreference(sharedPrefs).value
}

/*
 * Stores, as a long under a fixed preferences key, when the favorites marquee callout was last
 * seen. It decides from the clock whether enough time has passed to show it again.
 */
package io.wondrous.sns.favorite.marquee

import android.content.SharedPreferences
import io.wondrous.sns.preferences.LongPreference
import io.wondrous.sns.util.Clock
import javax.inject.Inject

class FavoriteMarqueeCalloutPreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: Clock
) : LongPreference(preferences, PREF_KEY_FAVORITE_MARQUEE_CALLOUT_SEEN) {

    companion object {
        private const val PREF_KEY_FAVORITE_MARQUEE_CALLOUT_SEEN = "key_favorite_marquee_callout_last_seen"
    }

    fun shouldShowAfter(timeSinceSeen: Long): Boolean {
        // Example: seen at 1000 with interval 500 and now 1600 gives 1500 < 1600, so true; at now
        // 1500 it is false.
        return value + timeSinceSeen < clock.now()
    }

    fun markSeen() {
        value = clock.now()
    }
}

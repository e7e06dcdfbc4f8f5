/*
 * Persists BonusPayoutRequestInfo as two long entries through the ObjectPreference base, under one
 * preference key; the payout helper loads it to decide whether to show the dialog and saves it
 * after each bonus history fetch.
 */
package io.wondrous.sns.bonus.payout

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.wondrous.sns.preferences.ObjectPreference
import io.wondrous.sns.util.Mockable
import javax.inject.Inject

@Mockable
internal class BonusPayoutRequestInfoPreference @Inject constructor(sharedPreferences: SharedPreferences) :
    ObjectPreference<BonusPayoutRequestInfo>(sharedPreferences, PREFERENCES_KEY) {

    companion object {
        private const val PREFERENCES_KEY = "streamer_bonus_payout"

        private const val KEY_LAST_REQUEST_TIMESTAMP = "streamer_bonus_payout_request"
        private const val KEY_LAST_SHOWN_TIMESTAMP = "streamer_shown_award_month_timestamp"
    }

    @SuppressLint("CommitPrefEdits")
    override fun save(data: BonusPayoutRequestInfo) {
        with(preferences.edit()) {
            putLong(KEY_LAST_REQUEST_TIMESTAMP, data.lastRequestTimestamp)
            putLong(KEY_LAST_SHOWN_TIMESTAMP, data.lastShownAwardMonthTimestamp)
            // The edited editor is handed to the inherited apply method rather than applied here,
            // which is why this method suppresses the CommitPrefEdits lint check.
            apply(this)
        }
    }

    /**
     * Missing entries read as 0L, the epoch in January 1970 UTC, so on a first run neither
     * timestamp matches last month or the current month in the helper's checks.
     */
    override fun load(): BonusPayoutRequestInfo {
        return BonusPayoutRequestInfo(
            preferences.getLong(KEY_LAST_REQUEST_TIMESTAMP, 0L),
            preferences.getLong(KEY_LAST_SHOWN_TIMESTAMP, 0L)
        )
    }
}

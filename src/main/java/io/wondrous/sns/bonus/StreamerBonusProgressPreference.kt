/*
 * Stores monthly bonus progress as four separate shared-preference entries: a month number and
 * three float progress values. save writes all four into one editor and hands it to the base
 * class's apply helper. load rebuilds the data object from the same keys.
 */
package io.wondrous.sns.bonus

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.wondrous.sns.preferences.ObjectPreference
import io.wondrous.sns.util.Mockable
import javax.inject.Inject

@Mockable
open class StreamerBonusProgressPreference @Inject constructor(sharedPreferences: SharedPreferences)
    : ObjectPreference<MonthlyBonusProgressData>(sharedPreferences, "streamer_bonus_month") {

    companion object {
        private const val BONUS_MONTH = "streamer_bonus_month"
        private const val DIAMOND_PROGRESS = "streamer_bonus_diamond_progress"
        private const val TIME_PROGRESS = "streamer_bonus_time_progress"
        private const val BONUS_PERCENTAGE = "streamer_bonus_bonus_percentage"
    }

    @SuppressLint("CommitPrefEdits")
    override fun save(data: MonthlyBonusProgressData) {
        val editor = preferences.edit()
        editor.putInt(BONUS_MONTH, data.month)
        editor.putFloat(DIAMOND_PROGRESS, data.diamondsProgress)
        editor.putFloat(TIME_PROGRESS, data.timeProgress)
        editor.putFloat(BONUS_PERCENTAGE, data.bonusPercentage)
        // All four values go out together through the base class helper, not one commit per key.
        apply(editor)
    }

    /**
     * Missing keys default to 0, so a load before any save returns month 0 and zero progress
     * values.
     */
    override fun load() = MonthlyBonusProgressData(
        month = preferences.getInt(BONUS_MONTH, 0),
        diamondsProgress = preferences.getFloat(DIAMOND_PROGRESS, 0f),
        timeProgress = preferences.getFloat(TIME_PROGRESS, 0f),
        bonusPercentage = preferences.getFloat(BONUS_PERCENTAGE, 0f)
    )
}

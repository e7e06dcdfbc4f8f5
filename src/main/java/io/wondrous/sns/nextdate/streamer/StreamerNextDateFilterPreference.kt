/*
 * Stores the streamer's filter as three separate SharedPreferences entries and rebuilds a
 * FilterData from them. The ObjectPreference save and load overrides delegate to the same methods,
 * so both paths use identical keys.
 */
package io.wondrous.sns.nextdate.streamer

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.wondrous.sns.preferences.ObjectPreference
import javax.inject.Inject

class StreamerNextDateFilterPreference @Inject constructor(
    sharedPreferences: SharedPreferences
) : ObjectPreference<FilterData>(sharedPreferences, "next_date_filters") {

    companion object

    @SuppressLint("CommitPrefEdits")
    fun saveFilter(data: FilterData) {
        // The editor is handed to the inherited apply instead of being committed in this method,
        // hence the lint suppression.
        apply(
            preferences.edit()
                .putString(
                    "next_date_filter_gender",
                    data.gender
                )
                .putBoolean(
                    "next_date_filter_people_close_in_age",
                    data.peopleCloseInAge
                )
                .putBoolean(
                    "next_date_filter_people_near_me",
                    data.peopleNearMe
                )
        )
    }

    /**
     * Missing entries fall back to BOTH, false and false, so a first-ever load returns
     * FilterData("BOTH", false, false).
     */
    fun loadFilter(): FilterData {
        var gender = preferences.getString(
            "next_date_filter_gender",
            Gender.BOTH.name
        )
        var peopleCloseInAge = preferences.getBoolean(
            "next_date_filter_people_close_in_age",
            false
        )
        var peopleNearMe = preferences.getBoolean(
            "next_date_filter_people_near_me",
            false
        )
        return FilterData(gender, peopleCloseInAge, peopleNearMe)
    }

    /**
     * Delegating here means generic ObjectPreference callers and direct callers read and write
     * exactly the same keys.
     */
    override fun save(value: FilterData) = saveFilter(value)

    override fun load(): FilterData = loadFilter()
}

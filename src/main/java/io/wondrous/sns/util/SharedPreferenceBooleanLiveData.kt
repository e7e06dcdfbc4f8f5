/*
 * Boolean preference as LiveData: this class only reads the stored value, falling back to
 * defValue.
 */
package io.wondrous.sns.util

import android.content.SharedPreferences

class SharedPreferenceBooleanLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Boolean)
    : SharedPreferenceLiveData<Boolean>(sharedPrefs, key, defValue) {

    override fun readValue(key: String, defValue: Boolean) = sharedPrefs.getBoolean(key, defValue)

}

/*
 * Exposes one SharedPreferences key as LiveData. It reads the value and starts listening when
 * observers become active, and it stops listening when none remain, so subclasses only supply
 * readValue for their type.
 */
package io.wondrous.sns.util

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

abstract class SharedPreferenceLiveData<T>(
        val sharedPrefs: SharedPreferences,
        val key: String,
        private val defaultValue: T
) : LiveData<T>() {

    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key != null && key == this.key) {
            value = readValue(key, defaultValue)
        }
    }

    abstract fun readValue(key: String, defValue: T): T

    override fun onActive() {
        super.onActive()
        // Reading before registering gives new observers the current value even if no change
        // follows.
        value = readValue(key, defaultValue)
        sharedPrefs.registerOnSharedPreferenceChangeListener(changeListener)
    }

    override fun onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(changeListener)
        super.onInactive()
    }
}

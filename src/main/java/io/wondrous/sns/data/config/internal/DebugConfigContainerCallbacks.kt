/*
 * Writes each config callback to logcat under one tag, with a log level that rises with severity:
 * verbose for hits, info for misses and warning for unexpected values.
 */
package io.wondrous.sns.data.config.internal

import android.util.Log

import io.wondrous.sns.data.config.ConfigContainer

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Logs config accesses to logcat
 */
@Singleton
class DebugConfigContainerCallbacks @Inject constructor() : ConfigContainer.Callbacks {

    override fun onHit(name: String, value: Any?) {
        Log.v(TAG, "Config hit: $name => $value")
    }

    override fun onMiss(name: String, defValue: Any?) {
        Log.i(TAG, "Config miss: $name, default => $defValue")
    }

    /**
     * Both values are printed so the reconciled value can be compared with the raw one.
     */
    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        Log.w(TAG, "Exception for $name: $comment " +
                "(actual=$actualValue, reconciled=$reconciledValue)")
    }

    companion object {

        private const val TAG = "ConfigContainer"
    }
}

/*
 * A Timber tree that reports warnings, errors and asserts to Crashlytics as non-fatal exceptions,
 * with the priority, tag and message attached as custom keys.
 */
package com.norvevik.vidoo.platform.timber

import android.util.Log

import com.crashlytics.android.Crashlytics

import timber.log.Timber

class FabricTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only WARN, ERROR and ASSERT get past this check.
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) return
        // These keys are overwritten on each call, so a report shows the values of the latest
        // logged event.
        Crashlytics.setInt("priority", priority)
        Crashlytics.setString("tag", tag)
        Crashlytics.setString("message", message)
        if (t == null) {
            // With no throwable, the message is wrapped in a new Exception so Crashlytics still
            // gets a stack trace.
            Crashlytics.logException(Exception(message))
        } else {
            Crashlytics.logException(t)
        }
    }

    companion object
}

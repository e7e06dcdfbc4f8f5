/*
 * Shared Play Core failure listener that only prints the exception's stack trace.
 */
package com.norvevik.vidoo.modules.ui.settings

import com.google.android.play.core.tasks.OnFailureListener

internal object PrintStackTraceListener : OnFailureListener {
    override fun onFailure(exc: Exception) {
        exc.printStackTrace()
    }
}

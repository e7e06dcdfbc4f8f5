/*
 * Single-method contract through which callers hand a Trackable event for tracking.
 */
package com.norvevik.vidoo.tracking

import com.norvevik.android.tracking.base.Trackable

interface VidooTrackerCallback {
    fun track(trackable: Trackable)
}

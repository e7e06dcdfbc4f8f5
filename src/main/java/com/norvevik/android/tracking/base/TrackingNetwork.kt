/*
 * Lists the analytics backends a Trackable event can be sent to.
 */
package com.norvevik.android.tracking.base

enum class TrackingNetwork {
    Amplitude, Firebase, Leanplum
}

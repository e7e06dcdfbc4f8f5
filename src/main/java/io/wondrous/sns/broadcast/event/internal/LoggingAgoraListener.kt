/*
 * Writes a subset of Agora engine callbacks to the Android log at verbose level under one tag and
 * has no other effect. Stats objects are logged through their string form. Channel names are
 * nullable in these overrides and print as null when absent.
 */
package io.wondrous.sns.broadcast.event.internal

import android.util.Log
import io.agora.rtc.IRtcEngineEventHandler

class LoggingAgoraListener : IRtcEngineEventHandler() {

    override fun onConnectionInterrupted() {
        Log.v(TAG, "onConnectionInterrupted")
    }

    override fun onConnectionLost() {
        Log.v(TAG, "onConnectionLost")
    }

    /**
     * Only the uid is logged here, and the size and elapsed time are left out.
     */
    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        Log.v(TAG, "onFirstRemoteVideoDecoded: uid=$uid")
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Log.v(TAG, "onJoinChannelSuccess: channel=$channel, uid: $uid, elapsed=$elapsed")
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        Log.v(TAG, "onLeaveChannel: stats=$stats")
    }

    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Log.v(TAG, "onRejoinChannelSuccess: channel=$channel, uid=$uid, elapsed=$elapsed")
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats) {
        Log.v(TAG, "onRemoteVideoStats: stats=$stats")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Log.v(TAG, "onUserOffline: uid=$uid, reason=$reason")
    }

    /**
     * One log tag shared by every message in this class.
     */
    companion object {
        private const val TAG = "AgoraEvents"
    }
}

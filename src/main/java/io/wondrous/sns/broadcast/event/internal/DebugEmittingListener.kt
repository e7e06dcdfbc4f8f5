/*
 * Forwards Agora engine statistics callbacks into a Flowable emitter as AgoraStatsEvent values,
 * one event per non-null stats object, and drops null stats. Remote video stats are split by uid
 * into streamer and guest events. Leaving a channel reports its final RtcStats as the same event
 * type the periodic stats callback uses.
 */
package io.wondrous.sns.broadcast.event.internal

import io.reactivex.FlowableEmitter
import io.agora.rtc.IRtcEngineEventHandler
import io.wondrous.sns.broadcast.event.AgoraStatsEvent
import io.wondrous.sns.broadcast.event.StreamingEvent

class DebugEmittingListener(
		private val emitter: FlowableEmitter<StreamingEvent>) : IRtcEngineEventHandler() {

	override fun onLeaveChannel(stats: RtcStats?) {
		if (stats != null) {
			emitter.onNext(AgoraStatsEvent.RtcStatsEvent(stats))
		}
	}

	override fun onLocalVideoStats(stats: LocalVideoStats?) {
		if (stats != null) {
			emitter.onNext(AgoraStatsEvent.LocalStatsEvent(stats))
		}
	}

	override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
		if (stats != null) {
			// uid 1 is the streamer, any other uid is a guest streamer
			if (stats.uid == 1) {
				emitter.onNext(AgoraStatsEvent.StreamerStatsEvent(stats))
			} else {
				emitter.onNext(AgoraStatsEvent.GuestStreamerStatsEvent(stats))
			}
		}
	}

	override fun onRtcStats(stats: RtcStats?) {
		if (stats != null) {
			emitter.onNext(AgoraStatsEvent.RtcStatsEvent(stats))
		}
	}
}

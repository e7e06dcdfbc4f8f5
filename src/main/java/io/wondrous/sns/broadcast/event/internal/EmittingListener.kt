/*
 * Turns Agora engine connection, channel and remote-user callbacks into StreamingEvent values
 * pushed through a Flowable emitter. The only state is the channel name recorded on join or
 * rejoin, which the leave callback reports and then clears. Error code -1 is the only error that
 * reaches the emitter, and it arrives as a terminating error.
 */
package io.wondrous.sns.broadcast.event.internal

import io.reactivex.FlowableEmitter
import io.agora.rtc.IRtcEngineEventHandler
import io.wondrous.sns.broadcast.event.AgoraStatsEvent
import io.wondrous.sns.broadcast.event.ConnectionInterruptedEvent
import io.wondrous.sns.broadcast.event.ConnectionLostEvent
import io.wondrous.sns.broadcast.event.JoinChannelEvent
import io.wondrous.sns.broadcast.event.LeaveChannelEvent
import io.wondrous.sns.broadcast.event.RejoinChannelEvent
import io.wondrous.sns.broadcast.event.StreamingEvent
import io.wondrous.sns.broadcast.event.UserJoinedEvent
import io.wondrous.sns.broadcast.event.UserOfflineEvent
import io.wondrous.sns.broadcast.event.VideoDecodedEvent

class EmittingListener(
	private val emitter: FlowableEmitter<StreamingEvent>
) : IRtcEngineEventHandler() {

	/**
	 * Null until the first join or rejoin succeeds, and null again after each leave.
	 */
	private var currentChannel: String? = null

	override fun onConnectionInterrupted() {
		emitter.onNext(ConnectionInterruptedEvent())
	}

	override fun onConnectionLost() {
		emitter.onNext(ConnectionLostEvent())
	}

	override fun onError(err: Int) {
		// Any other error code is ignored, and -1 ends the stream through emitter.onError.
		if (err == -1) {
			emitter.onError(LinkageError("Engine failed to load."))
		}
	}

	override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
		emitter.onNext(VideoDecodedEvent(uid, width, height, elapsed));
	}

	override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
		currentChannel = channel
		emitter.onNext(JoinChannelEvent(channel, uid, elapsed))
	}

	override fun onLeaveChannel(stats: RtcStats?) {
		// The event is emitted before clearing so it carries the channel just left; a leave with
		// no earlier join reports null.
		emitter.onNext(LeaveChannelEvent(currentChannel))
		currentChannel = null
	}

	override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
		currentChannel = channel
		emitter.onNext(RejoinChannelEvent(channel, uid, elapsed))
	}

	override fun onRemoteVideoStats(stats: RemoteVideoStats) {
		// Every remote stats object becomes a StreamerStatsEvent here, whatever its uid.
		emitter.onNext(AgoraStatsEvent.StreamerStatsEvent(stats))
	}

	override fun onUserJoined(uid: Int, elapsed: Int) {
		emitter.onNext(UserJoinedEvent(uid, elapsed))
	}

	override fun onUserOffline(uid: Int, reason: Int) {
		emitter.onNext(UserOfflineEvent(uid, reason))
	}
}

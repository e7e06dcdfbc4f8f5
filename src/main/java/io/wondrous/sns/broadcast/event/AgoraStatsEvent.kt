/*
 * Wraps the Agora engine's stats callbacks as streaming events. There is one subclass per source:
 * local video, the streamer's remote video, a guest's remote video, and the whole RTC session.
 */
package io.wondrous.sns.broadcast.event

import io.agora.rtc.IRtcEngineEventHandler

/**
 * The base keeps the type tag and payload private, so callers read each subclass's own public data
 * instead.
 */
sealed class AgoraStatsEvent(
    private val type: StatType,
    private val data: Any
) : StreamingEvent {

    enum class StatType {
        STREAMER,
        GUEST,
        LOCAL,
        RTC
    }

    data class LocalStatsEvent(
        val data: IRtcEngineEventHandler.LocalVideoStats
    ) : AgoraStatsEvent(StatType.LOCAL, data)

    data class StreamerStatsEvent(
        val data: IRtcEngineEventHandler.RemoteVideoStats
    ) : AgoraStatsEvent(StatType.STREAMER, data)

    data class GuestStreamerStatsEvent(
        val data: IRtcEngineEventHandler.RemoteVideoStats
    ) : AgoraStatsEvent(StatType.GUEST, data)

    data class RtcStatsEvent(
        val data: IRtcEngineEventHandler.RtcStats
    ) : AgoraStatsEvent(StatType.RTC, data)

}

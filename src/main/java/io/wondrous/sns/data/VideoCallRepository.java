package io.wondrous.sns.data;

import f.b.D;
import f.b.b_2;
import f.b.i_2;

import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;

/**
 * Call lifecycle operations; most return the updated call, while join, report and leave only
 * complete.
 */
public interface VideoCallRepository {

    /**
     * Stream of realtime call messages for the current user.
     */
    i_2<VideoCallRealtimeMessage> userNotifications();

    D<VideoCallResponse> acceptCall(String callId);

    D<VideoCallResponse> cancelCall(String callId);

    D<VideoCallResponse> startCall(String receiverId);

    D<VideoCallResponse> rejectCall(String callId);

    b_2 joinCall(String callId);

    b_2 report(String broadcasterId, byte[] image);

    b_2 leaveCall(String userId, String callId);
}

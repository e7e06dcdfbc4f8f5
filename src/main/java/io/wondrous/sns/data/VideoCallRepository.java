/*
 * Defines one-to-one video calls: a stream of realtime notifications, Single calls to start,
 * accept, reject or cancel a call, and Completable calls to join or leave a call and to report a
 * broadcaster with an image.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Flowable;

import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;

public interface VideoCallRepository {

    Flowable<VideoCallRealtimeMessage> userNotifications();

    Single<VideoCallResponse> acceptCall(String callId);

    Single<VideoCallResponse> cancelCall(String callId);

    Single<VideoCallResponse> startCall(String receiverId);

    Single<VideoCallResponse> rejectCall(String callId);

    Completable joinCall(String callId);

    Completable report(String broadcasterId, byte[] image);

    Completable leaveCall(String userId, String callId);
}

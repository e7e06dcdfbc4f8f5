/*
 * Declares a chainable logger for broadcast analytics in which every method returns a
 * BroadcastEventLogger, so detail setters, lifecycle marks and the final build and send calls can
 * be strung together, e.g.
 * logger.clear().withBroadcastId(id).withSource(source).markStarted().build().send(). The with
 * methods take user, video, id, error and flag details, and the mark methods name the broadcast
 * moment being recorded.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

/**
 * Fluent collector of broadcast details used for analytics events.
 */
public interface BroadcastEventLogger {
    BroadcastEventLogger clear();
    BroadcastEventLogger withMemberId(long memberId);
    BroadcastEventLogger withUserDetails(@NonNull SnsUserDetails user);
    BroadcastEventLogger withViewerDetails(@NonNull SnsUserDetails viewer);
    BroadcastEventLogger withBroadcasterDetails(@NonNull SnsUserDetails broadcaster);
    BroadcastEventLogger withErrorCause(Throwable error);
    BroadcastEventLogger withVideoAndUser(@NonNull SnsVideo video, @NonNull SnsUser user);
    BroadcastEventLogger withVideoId(@NonNull SnsVideo video, String videoId);
    BroadcastEventLogger withVideoUser(SnsVideo video, SnsUser user);
    BroadcastEventLogger withVideoSource(@NonNull SnsVideo video, @NonNull String source);
    BroadcastEventLogger withVideoAndBroadcastId(SnsVideo video, @NonNull String broadcastId);
    BroadcastEventLogger withBroadcastId(String broadcastId);
    /**
     * Takes broadcast id, user details and video in that order, while withBroadcastVideoUser below
     * takes id, video and a plain SnsUser; the two differ in both argument order and user type.
     */
    BroadcastEventLogger withBroadcastUserVideo(String broadcastId, SnsUserDetails user, SnsVideo video);
    BroadcastEventLogger withBroadcastVideoUser(@NonNull String broadcastId, @NonNull SnsVideo video, @NonNull SnsUser user);
    BroadcastEventLogger withBroadcasterVideoUser(SnsVideo video, SnsUser user);
    BroadcastEventLogger withSessionId(String sessionId);
    BroadcastEventLogger withError(Throwable error);
    BroadcastEventLogger withNetworkUser(String networkUserId);
    BroadcastEventLogger withSource(String source);
    /**
     * Both flags are booleans, so swapped arguments compile without error; the first is
     * hasDescription.
     */
    BroadcastEventLogger withFlags(boolean hasDescription, boolean hasTopic);
    BroadcastEventLogger withFlagAndTime(boolean videoChanged, long broadcastMilliseconds);

    BroadcastEventLogger markStarted();
    BroadcastEventLogger markEnded();
    BroadcastEventLogger markJoined();
    BroadcastEventLogger markLeft();
    BroadcastEventLogger markGuestJoined();
    BroadcastEventLogger markGuestLeft();
    BroadcastEventLogger markFollowed();
    BroadcastEventLogger markShared();
    BroadcastEventLogger markRecordStarted();
    BroadcastEventLogger markRecordEnded();

    BroadcastEventLogger build();

    BroadcastEventLogger send();
}

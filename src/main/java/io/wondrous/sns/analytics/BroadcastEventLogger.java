package io.wondrous.sns.analytics;

import androidx.annotation.a_2;

import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

/**
 * Fluent collector of broadcast details used for analytics events.
 */
public interface BroadcastEventLogger {
    /**
     * Resets the collected state so the next broadcast does not inherit earlier fields.
     */
    BroadcastEventLogger clear();
    BroadcastEventLogger withMemberId(long memberId);
    BroadcastEventLogger withUserDetails(@a_2 SnsUserDetails user);
    BroadcastEventLogger withViewerDetails(@a_2 SnsUserDetails viewer);
    BroadcastEventLogger withBroadcasterDetails(@a_2 SnsUserDetails broadcaster);
    BroadcastEventLogger withErrorCause(Throwable error);
    BroadcastEventLogger withVideoAndUser(@a_2 SnsVideo video, @a_2 SnsUser user);
    BroadcastEventLogger withVideoId(@a_2 SnsVideo video, String videoId);
    BroadcastEventLogger withVideoUser(SnsVideo video, SnsUser user);
    BroadcastEventLogger withVideoSource(@a_2 SnsVideo video, @a_2 String source);
    BroadcastEventLogger withVideoAndBroadcastId(SnsVideo video, @a_2 String broadcastId);
    BroadcastEventLogger withBroadcastId(String broadcastId);
    BroadcastEventLogger withBroadcastUserVideo(String broadcastId, SnsUserDetails user, SnsVideo video);
    BroadcastEventLogger withBroadcastVideoUser(@a_2 String broadcastId, @a_2 SnsVideo video, @a_2 SnsUser user);
    BroadcastEventLogger withBroadcasterVideoUser(SnsVideo video, SnsUser user);
    BroadcastEventLogger withSessionId(String sessionId);
    BroadcastEventLogger withError(Throwable error);
    BroadcastEventLogger withNetworkUser(String networkUserId);
    BroadcastEventLogger withSource(String source);
    /**
     * hasTopic is accepted together with hasDescription; both are flags about the broadcast text.
     */
    BroadcastEventLogger withFlags(boolean hasDescription, boolean hasTopic);
    /**
     * broadcastMilliseconds is a duration and goes with the videoChanged flag.
     */
    BroadcastEventLogger withFlagAndTime(boolean videoChanged, long broadcastMilliseconds);

    /**
     * The mark methods choose which event the collected details go into.
     */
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

    /**
     * build() assembles the events from the collected details; send() hands them off.
     */
    BroadcastEventLogger build();

    BroadcastEventLogger send();
}

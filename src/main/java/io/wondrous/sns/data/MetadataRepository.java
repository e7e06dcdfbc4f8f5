/*
 * Declares reactive metadata access for streamers and users. One-shot Singles fetch broadcast
 * metadata and streamer profiles, the latter optionally with a list of linked streamer ids.
 * Long-lived Flowables push realtime messages for a broadcast, a private broadcast and a user,
 * plus moderation warnings for a streamer.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Flowable;

import io.wondrous.sns.data.model.RealtimeMessage;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse;
import io.wondrous.sns.data.model.metadata.StreamerProfile;

import java.util.List;

public interface MetadataRepository {

    /**
     * Retrieve a broadcast meta data for caching.
     *
     * @param streamerId id of the streamer
     * @return Broadcast metadata
     */
    Single<BroadcastMetadataResponse> getBroadcastMetadata(@NonNull String streamerId);

    Flowable<RealtimeMessage> broadcastMetadata(String streamerId);

    Flowable<RealtimeMessage> privateBroadcastMetadata(String privateStreamerId);

    Flowable<RealtimeMessage> userMetadata(String userId);

    /**
     * The moderations argument is a single String, not a list.
     */
    Flowable<SnsUserWarning> moderationMessages(String streamerId, String moderations);

    Single<StreamerProfile> getStreamerProfile(@NonNull String userId);

    Single<StreamerProfile> getStreamerProfile(@NonNull String userId, @NonNull List<String> linkedStreamers);
}

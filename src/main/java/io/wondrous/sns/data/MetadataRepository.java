package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import f.b.D;
import f.b.i_2;

import io.wondrous.sns.data.model.RealtimeMessage;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse;
import io.wondrous.sns.data.model.metadata.StreamerProfile;

import java.util.List;

/**
 * One-off metadata fetches plus realtime streams for broadcasts and users.
 */
public interface MetadataRepository {

    /**
     * Retrieve a broadcast meta data for caching.
     *
     * @param streamerId id of the streamer
     * @return Broadcast metadata
     */
    D<BroadcastMetadataResponse> getBroadcastMetadata(@NonNull String streamerId);

    i_2<RealtimeMessage> broadcastMetadata(String streamerId);

    /**
     * A separate stream keyed by a private streamer id.
     */
    i_2<RealtimeMessage> privateBroadcastMetadata(String privateStreamerId);

    i_2<RealtimeMessage> userMetadata(String userId);

    i_2<SnsUserWarning> moderationMessages(String streamerId, String moderations);

    D<StreamerProfile> getStreamerProfile(@NonNull String userId);

    /**
     * Variant that also takes linked streamer ids.
     */
    D<StreamerProfile> getStreamerProfile(@NonNull String userId, @NonNull List<String> linkedStreamers);
}

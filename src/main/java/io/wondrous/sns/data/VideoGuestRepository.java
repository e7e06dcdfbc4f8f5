package io.wondrous.sns.data;

import androidx.annotation.a_2;

import f.b.D;

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;

/**
 * Guest broadcast requests; stream, guest and broadcast ids are required non-null.
 */
public interface VideoGuestRepository {

    D<SnsVideoGuestBroadcast> requestToGuestBroadcast(@a_2 String streamId, @a_2 String guestId);

    D<SnsVideoGuestBroadcast> terminateGuestBroadcast(@a_2 String broadcastId);

    D<SnsVideoGuestBroadcast> acceptGuestBroadcastRequest(@a_2 String broadcastId);

    D<SnsVideoGuestBroadcast> getGuestBroadcaster(String broadcasterId);
}

/*
 * Defines guest broadcasting in a stream: requesting, accepting and ending a guest broadcast, and
 * looking one up by broadcaster. Each operation resolves to the resulting broadcast.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;

public interface VideoGuestRepository {

    Single<SnsVideoGuestBroadcast> requestToGuestBroadcast(@NonNull String streamId, @NonNull String guestId);

    Single<SnsVideoGuestBroadcast> terminateGuestBroadcast(@NonNull String broadcastId);

    Single<SnsVideoGuestBroadcast> acceptGuestBroadcastRequest(@NonNull String broadcastId);

    Single<SnsVideoGuestBroadcast> getGuestBroadcaster(String broadcasterId);
}

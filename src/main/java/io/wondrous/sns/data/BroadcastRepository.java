package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import f.b.i_2;

import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;

/**
 * Realtime event streams for one broadcast, each emitting Event wrappers.
 */
public interface BroadcastRepository {

    i_2<Event<SnsVideo>> subscribeToBroadcast(@NonNull String broadcastId);

    /**
     * Scoped to one viewer within the broadcast.
     */
    i_2<Event<SnsVideoViewer>> subscribeToBroadcastViewer(@NonNull String broadcastId, @NonNull String userId);

    i_2<Event<SnsDiamond>> subscribeToBroadcastDiamonds(@NonNull String broadcastId);

    i_2<Event<SnsFreeGift>> subscribeToBroadcastFreeGift(@NonNull String broadcastId, @NonNull String recipientId);

    i_2<Event<SnsBouncer>> subscribeToBroadcastBouncer(@NonNull String broadcastId, @NonNull SnsUser broadcaster, @NonNull SnsUser bouncer);

    i_2<Event<SnsFavorite>> subscribeToBroadcastFavorites(@NonNull String broadcastId, @NonNull String userId);

    i_2<Event<SnsLike>> subscribeToBroadcastLikes(@NonNull String broadcastId);

    i_2<Event<SnsTopFansList>> subscribeToBroadcastTopFans(@NonNull String broadcastId);

    i_2<Event<SnsVideoGuestBroadcast>> subscribeToBroadcastGuests(@NonNull String broadcastId);
}

/*
 * Declares live event streams for a broadcast: each method returns a Flowable of Event wrappers
 * for one kind of change, namely the video itself, viewers, diamonds, free gifts, bouncers,
 * favorites, likes, top fans and guest broadcasts. Every stream is keyed by the broadcast id, and
 * some also narrow it by a user id, a recipient id, or a broadcaster and bouncer pair passed as
 * full user objects rather than ids.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;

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

public interface BroadcastRepository {

    Flowable<Event<SnsVideo>> subscribeToBroadcast(@NonNull String broadcastId);

    Flowable<Event<SnsVideoViewer>> subscribeToBroadcastViewer(@NonNull String broadcastId, @NonNull String userId);

    Flowable<Event<SnsDiamond>> subscribeToBroadcastDiamonds(@NonNull String broadcastId);

    Flowable<Event<SnsFreeGift>> subscribeToBroadcastFreeGift(@NonNull String broadcastId, @NonNull String recipientId);

    Flowable<Event<SnsBouncer>> subscribeToBroadcastBouncer(@NonNull String broadcastId, @NonNull SnsUser broadcaster, @NonNull SnsUser bouncer);

    Flowable<Event<SnsFavorite>> subscribeToBroadcastFavorites(@NonNull String broadcastId, @NonNull String userId);

    Flowable<Event<SnsLike>> subscribeToBroadcastLikes(@NonNull String broadcastId);

    Flowable<Event<SnsTopFansList>> subscribeToBroadcastTopFans(@NonNull String broadcastId);

    Flowable<Event<SnsVideoGuestBroadcast>> subscribeToBroadcastGuests(@NonNull String broadcastId);
}

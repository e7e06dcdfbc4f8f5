/*
 * Turns the Parse broadcast API's live event streams into streams of app Events. Each method asks
 * the API for one Flowable scoped to a broadcast, a video or a user. It maps every item by
 * converting both its object and its event kind through the ParseConverter. None of the methods
 * converts errors, so stream failures reach subscribers as raised.
 */
package io.wondrous.sns.data.parse;

import androidx.annotation.NonNull;

import com.parse.ParseObject;
import com.parse.ParseUser;

import io.reactivex.Flowable;

import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.data.BroadcastRepository;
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
import io.wondrous.sns.data.parse.converters.ParseConverter;

public class ParseBroadcastRepository implements BroadcastRepository {

    private final ParseBroadcastApi mBroadcastApi;
    private final ParseConverter mConverter;

    public ParseBroadcastRepository(ParseConverter converter, ParseBroadcastApi broadcastApi) {
        mBroadcastApi = broadcastApi;
        mConverter = converter;
    }

    @Override
    public Flowable<Event<SnsVideo>> subscribeToBroadcast(@NonNull String videoId) {
        // The event's object and event fields are converted separately, and Java picks each
        // converter overload from the field's static type, so the pair becomes a typed Event.
        return mBroadcastApi.broadcastEvents(videoId)
            .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsBouncer>> subscribeToBroadcastBouncer(@NonNull String broadcastId, @NonNull SnsUser bouncerId, @NonNull SnsUser userId) {
        // The API takes ParseUser references, so each SnsUser's object id becomes a ParseUser
        // created without data; no fetch happens here and only the id goes to the API.
        ParseUser bouncerParseUser = ParseObject.createWithoutData(ParseUser.class, bouncerId.getObjectId());
        ParseUser userParseUser = ParseObject.createWithoutData(ParseUser.class, userId.getObjectId());
        return mBroadcastApi.broadcastBouncerEvents(broadcastId, bouncerParseUser, userParseUser)
            .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsDiamond>> subscribeToBroadcastDiamonds(@NonNull String broadcastId) {
        // The diamond, like and top-fan streams take only the broadcast id.
        return mBroadcastApi.broadcastDiamondsEvents(broadcastId)
            .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsFavorite>> subscribeToBroadcastFavorites(@NonNull String broadcastId, @NonNull String userId) {
        // This stream is scoped to one user as well as the broadcast, so the user id is forwarded
        // with it.
        return mBroadcastApi.broadcastFavoritesEvents(broadcastId, userId)
                .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsFreeGift>> subscribeToBroadcastFreeGift(@NonNull String broadcastId, @NonNull String eventType) {
        // The event type string is passed to the API unchanged; it is not checked here.
        return mBroadcastApi.broadcastFreeGiftEvents(broadcastId, eventType)
                .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsVideoGuestBroadcast>> subscribeToBroadcastGuests(@NonNull String videoId) {
        // Keyed by video id rather than broadcast id, like subscribeToBroadcast.
        return mBroadcastApi.broadcastGuestsEvents(videoId)
            .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsLike>> subscribeToBroadcastLikes(@NonNull String broadcastId) {
        return mBroadcastApi.broadcastLikesEvents(broadcastId)
            .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsTopFansList>> subscribeToBroadcastTopFans(@NonNull String broadcastId) {
        return mBroadcastApi.broadcastTopFansEvents(broadcastId)
                .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsVideoViewer>> subscribeToBroadcastViewer(@NonNull String broadcastId, @NonNull String userId) {
        // Scoped to a single viewer: the user id is forwarded with the broadcast id.
        return mBroadcastApi.broadcastViewerEvents(broadcastId, userId)
            .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }
}

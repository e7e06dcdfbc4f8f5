/*
 * Opens live-query streams for broadcast-related Parse objects: the broadcast itself, free gifts,
 * likes, guests, viewers, diamonds, favorites, bouncers and top fans. Each method builds a
 * ParseQuery on one model class, narrows it with equality filters and hands it to
 * RxLiveQuery.events together with a string id, returning a Flowable of live events. The class
 * holds one RxLiveQuery, created in the constructor from the context and auth callback, and every
 * stream goes through it.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import androidx.annotation.NonNull;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import io.reactivex.Flowable;

import io.wondrous.sns.api.parse.model.ParseSnsBouncer;
import io.wondrous.sns.api.parse.model.ParseSnsDiamond;
import io.wondrous.sns.api.parse.model.ParseSnsFavorite;
import io.wondrous.sns.api.parse.model.ParseSnsFreeGift;
import io.wondrous.sns.api.parse.model.ParseSnsLike;
import io.wondrous.sns.api.parse.model.ParseSnsTopFans;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer;
import io.wondrous.sns.api.parse.rx.RxLiveQuery;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;
import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseBroadcastApi {

    private final RxLiveQuery mRxLiveQuery;

    @Inject
    public ParseBroadcastApi(Context context, AuthCallback2 auth) {
        // Each ParseBroadcastApi creates its own RxLiveQuery here rather than receiving one by
        // injection.
        mRxLiveQuery = new RxLiveQuery(context, auth);
    }

    public Flowable<ParseLiveEvent<ParseSnsVideo>> broadcastEvents(@NonNull String broadcastId) {
        ParseQuery<ParseSnsVideo> query = ParseQuery.getQuery(ParseSnsVideo.class);
        query.whereEqualTo("objectId", broadcastId);
        // The same id is used both as the query filter and as the first argument to events.
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsFreeGift>> broadcastFreeGiftEvents(@NonNull String broadcastId, @NonNull String freeGiftId) {
        ParseQuery<ParseSnsFreeGift> query = ParseQuery.getQuery(ParseSnsFreeGift.class);
        query.whereEqualTo("objectId", freeGiftId);
        // The query filters on freeGiftId while broadcastId is the id passed to events, so streams
        // for different gifts of one broadcast share that first argument.
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsLike>> broadcastLikesEvents(@NonNull String likeId) {
        ParseQuery<ParseSnsLike> query = ParseQuery.getQuery(ParseSnsLike.class);
        query.whereEqualTo("objectId", likeId);
        return mRxLiveQuery.events(likeId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsVideoGuestBroadcast>> broadcastGuestsEvents(@NonNull String broadcastId) {
        ParseQuery<ParseSnsVideoGuestBroadcast> query =
                ParseQuery.getQuery(ParseSnsVideoGuestBroadcast.class);
        // Filters on the nested broadcast id rather than the record's own objectId, so records for
        // several guests of one broadcast can match.
        query.whereEqualTo("broadcast.objectId", broadcastId);
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsVideoViewer>> broadcastViewerEvents(@NonNull String broadcastId, @NonNull String viewerId) {
        ParseQuery<ParseSnsVideoViewer> query = ParseQuery.getQuery(ParseSnsVideoViewer.class);
        query.whereEqualTo("objectId", viewerId);
        // As with free gifts, filters on viewerId but passes broadcastId to events.
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsDiamond>> broadcastDiamondsEvents(@NonNull String diamondId) {
        ParseQuery<ParseSnsDiamond> query = ParseQuery.getQuery(ParseSnsDiamond.class);
        query.whereEqualTo("objectId", diamondId);
        return mRxLiveQuery.events(diamondId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsFavorite>> broadcastFavoritesEvents(@NonNull String broadcastId, @NonNull String userId) {
        ParseQuery<ParseSnsFavorite> query = ParseQuery.getQuery(ParseSnsFavorite.class);
        query.whereEqualTo("objectId", broadcastId);
        // Both conditions apply together, so only objects matching the id and the followed user
        // produce events.
        query.whereEqualTo("followeeUserId", userId);
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsBouncer>> broadcastBouncerEvents(@NonNull String bouncerId, @NonNull ParseUser broadcaster, @NonNull ParseUser bouncer) {
        ParseQuery<ParseSnsBouncer> query = ParseQuery.getQuery(ParseSnsBouncer.class);
        // Matches by the two user objects rather than by an id; bouncerId is only passed to
        // events.
        query.whereEqualTo("broadcaster", broadcaster);
        query.whereEqualTo("bouncer", bouncer);
        return mRxLiveQuery.events(bouncerId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsTopFans>> broadcastTopFansEvents(@NonNull String broadcastId) {
        ParseQuery<ParseSnsTopFans> query = ParseQuery.getQuery(ParseSnsTopFans.class);
        query.whereEqualTo("objectId", broadcastId);
        return mRxLiveQuery.events(broadcastId, query);
    }
}

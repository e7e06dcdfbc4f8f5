/*
 * Adapts the guest-broadcast API to VideoGuestRepository: every call forwards to the API, converts
 * the returned model into an SnsVideoGuestBroadcast, and sends any failure through the converter's
 * error mapping. Because the error mapping is attached after map, errors raised during conversion
 * are translated too, not only request failures. Getting the guest broadcaster adds a step that
 * extracts the broadcast from a raw result before converting it.
 */
package io.wondrous.sns.data.parse;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.exception.SnsException;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.parse.converters.ParseConverter;

public class ParseVideoGuestRepository implements VideoGuestRepository {

    private final ParseVideoGuestApi mVideoGuestApi;
    private final ParseConverter mConverter;

    public ParseVideoGuestRepository(ParseConverter converter, ParseVideoGuestApi videoGuestApi) {
        mVideoGuestApi = videoGuestApi;
        mConverter = converter;
    }

    @Override
    public Single<SnsVideoGuestBroadcast> acceptGuestBroadcastRequest(@NonNull String guestBroadcastId) {
        return mVideoGuestApi.acceptGuestBroadcastRequest(guestBroadcastId)
                .map(mConverter::convert)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<SnsVideoGuestBroadcast> getGuestBroadcaster(String broadcastId) {
        return mVideoGuestApi.getGuestBroadcaster(broadcastId)
                .map(result -> {
                    // A static helper on the API type does the extraction. A null result becomes
                    // an SnsException carrying the raw result's text, which then passes through
                    // the same error mapping as request failures.
                    ParseSnsVideoGuestBroadcast broadcast = ParseVideoGuestApi.getGuestBroadcasterFromResult(result);
                    if (broadcast == null) {
                        throw new SnsException("Unable to find SnsVideoGuestBroadcast from result " + result);
                    }
                    return mConverter.convert(broadcast);
                })
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<SnsVideoGuestBroadcast> requestToGuestBroadcast(@NonNull String broadcastId, @NonNull String message) {
        return mVideoGuestApi.requestToGuestBroadcast(broadcastId, message)
                .map(mConverter::convert)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<SnsVideoGuestBroadcast> terminateGuestBroadcast(@NonNull String guestBroadcastId) {
        return mVideoGuestApi.terminateGuestBroadcast(guestBroadcastId)
                .map(mConverter::convert)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }
}
